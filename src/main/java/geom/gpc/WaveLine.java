/*
 * Counts how many whole tiles are needed to supply the cut-off fragments of a wave-line layout.
 * statistics groups the fragment polygons in the three public TileInfoList fields by the rounded
 * size of their bounding rectangles. It writes each group into a map returned to callers and into
 * a private working map. The count getters then sort a working map's keys by area and repeatedly
 * start a fresh w by h tile, cutting the largest fragments that still fit from it and lowering
 * their counts; the number of tiles started is the result. statistics must run first, and counting
 * uses up the counts it sets.
 */
package geom.gpc;

import geom.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class WaveLine {
    /**
     * 墙的宽
     */
    private float w;
    /**
     * 墙的高
     */
    private float h;
    /**
     * 墙之间的间隙
     */
    private float a;
    /**
     * 单级（单层 单排）和双级（错级）
     */
    private OffsetLevel offsetLevel;
    /**
     * 排列方式
     */
    private OffsetType offsetType;
    /**
     * 直角边角、斜角边角
     */
    private OffsetCornerType offsetCornerType;
    /**
     * 斜角小砖碎片信息
     */
    public TileInfoList tiltCornerTileInfo = new TileInfoList();
    /**
     * 直角小砖碎片信息
     */
    public TileInfoList squareCornerInfo = new TileInfoList();
    /**
     * 直角边角小砖碎片信息
     */
    public TileInfoList squareCornerTileInfo = new TileInfoList();
    /**
     * 波浪线缝隙信息
     */
    public TileInfoList waveLineGapInfo = new TileInfoList();
    /**
     * 波浪线缝隙坐标点
     */
    public ArrayList<ArrayList<Point>> waveLineGapPoints = new ArrayList<>();

    private WaveLine() {
    }

    /**
     * Each fragment category has three members: a ret map handed to callers, a working map built
     * from the same polygons but with its own TileSizeInfo objects whose counts the counting code
     * decrements, and a key list holding the working map's keys in area order.
     */
    private HashMap<String, TileSizeInfo> retTiltCornerTileInfoMap = new HashMap<>();
    private HashMap<String, TileSizeInfo> tiltCornerTileInfoMap = new HashMap<>();
    private ArrayList<String> tiltCornerTileInfoMapKey = new ArrayList<>();
    private HashMap<String, TileSizeInfo> retSquareCornerTileInfoMap = new HashMap<>();
    private HashMap<String, TileSizeInfo> squareCornerTileInfoMap = new HashMap<>();
    private ArrayList<String> squareCornerTileInfoMapKey = new ArrayList<>();
    private HashMap<String, TileSizeInfo> retSquareCornerInfoMap = new HashMap<>();
    private HashMap<String, TileSizeInfo> squareCornerInfoMap = new HashMap<>();
    private ArrayList<String> squareCornerInfoMapKey = new ArrayList<>();

    /**
     * 计算斜角小砖数量
     * @return 斜角小砖数量
     */
    public int getTiltCornerTileCount(){
        // Runs the cutting on the working map, which leaves all its counts at zero, so calling
        // this again without a new statistics call returns 0.
        return calculateTotalTileCount(tiltCornerTileInfoMap,tiltCornerTileInfoMapKey);
    }

    /**
     * 计算直角小砖数量
     * @return 直角小砖数量
     */
    public int getSquareCornerTileCount(){
        return calculateTotalTileCount(squareCornerTileInfoMap,squareCornerTileInfoMapKey);
    }

    /**
     * 计算直角砖数量
     * @return 直角砖数量
     */
    public int getSquareCornerCount(){
        return calculateTotalTileCount(squareCornerInfoMap,squareCornerInfoMapKey);
    }

    /**
     * 计算单级（单侧、单层）模式下斜角砖数量
     * @return 斜角砖数量
     */
    public int getSingleTiltTileCount(){
        // Outside single level the result is the total of all three categories, the same as
        // getDoubleTileCount.
        if(offsetLevel==OffsetLevel.SINGLE){
            return calculateTotalTileCount(tiltCornerTileInfoMap,tiltCornerTileInfoMapKey);
        }
        return getDoubleTileCount();
    }

    /**
     * 计算单级（单侧、单层）模式下直角砖数量
     * @return 直角砖数量
     */
    public int getSingleSquareTileCount(){
        if(offsetLevel==OffsetLevel.SINGLE){
            // Each square category is cut in its own calculation, so fragments of the two
            // categories never share a tile.
            int ret1=calculateTotalTileCount(squareCornerTileInfoMap,squareCornerTileInfoMapKey);
            int ret2=calculateTotalTileCount(squareCornerInfoMap,squareCornerInfoMapKey);
            return ret1+ret2;
        }
        return getDoubleTileCount();
    }

    /**
     * 计算双级（双侧、双层）模式下砖数量（斜角砖、直角小砖、直角砖）
     * @return 砖数量
     */
    public int getDoubleTileCount(){
        // Each category is cut from its own set of tiles; fragments of different categories are
        // never combined on one tile.
        int ret0=calculateTotalTileCount(tiltCornerTileInfoMap,tiltCornerTileInfoMapKey);
        int ret1=calculateTotalTileCount(squareCornerTileInfoMap,squareCornerTileInfoMapKey);
        int ret2=calculateTotalTileCount(squareCornerInfoMap,squareCornerInfoMapKey);
        return ret0+ret1+ret2;
    }

    public void calculateTotalTileCount(){

    };

    /**
     * 返回斜角小砖结果
     * @return retTiltCornerTileInfoMap
     */
    public  HashMap<String, TileSizeInfo> getTiltCornerTileInfoMap(){
        // Returns the live map, not a copy; every statistics call clears and refills it, so a held
        // reference shows the latest grouping.
        return retTiltCornerTileInfoMap;
    }

    /**
     * 返回直角小砖结果
     * @return retSquareCornerTileInfoMap
     */
    public HashMap<String, TileSizeInfo> getSquareCornerTileInfoMap(){
        return retSquareCornerTileInfoMap;
    }

    /**
     * 返回直角砖结果
     * @return retSquareCornerInfoMap
     */
    public HashMap<String, TileSizeInfo> getSquareCornerInfoMap(){
        return retSquareCornerInfoMap;
    }

    /**
     * 归类并计算
     */
    public void statistics() {
        // Single level fills only the categories of the chosen corner type (the tilt one, or both
        // square ones), while double level fills all three. Each list is grouped twice so the
        // returned maps keep the original counts while the working maps are consumed.
        if(offsetLevel==OffsetLevel.SINGLE){
            if(offsetCornerType==OffsetCornerType.TILT){
                statistics(tiltCornerTileInfo, tiltCornerTileInfoMap);
                statistics(tiltCornerTileInfo, retTiltCornerTileInfoMap);
            }else{
                statistics(squareCornerTileInfo, squareCornerTileInfoMap);
                statistics(squareCornerTileInfo, retSquareCornerTileInfoMap);
                statistics(squareCornerInfo, squareCornerInfoMap);
                statistics(squareCornerInfo, retSquareCornerInfoMap);
            }
        }else {
            //斜角小碎片
            {
                statistics(tiltCornerTileInfo, tiltCornerTileInfoMap);
                statistics(tiltCornerTileInfo, retTiltCornerTileInfoMap);
            }
            //直角小碎片
            {
                statistics(squareCornerTileInfo, squareCornerTileInfoMap);
                statistics(squareCornerTileInfo, retSquareCornerTileInfoMap);
            }
            //直角边角
            {
                statistics(squareCornerInfo, squareCornerInfoMap);
                statistics(squareCornerInfo, retSquareCornerInfoMap);
            }
        }
        calculateTotalTileCount();
    }

    /**
     * 统计砖的数量
     * @param tileInfoList 砖的原型结构
     * @param target 统计的map结构
     */
    private void statistics(TileInfoList tileInfoList, HashMap<String, TileSizeInfo> target) {
        // Cleared first so a repeated statistics call replaces earlier counts rather than adding
        // to them.
        target.clear();
        //获取相交矩形
        ArrayList<ArrayList<Point>> polyRectList = new ArrayList<>();
        for (ArrayList<Point> itemList : tileInfoList.intersect_point) {
            // Each fragment is reduced to its bounding rectangle, and only that rectangle's size
            // decides its group.
            PolyRectangle polyRect = GeomTools.getPolyBound(itemList);
            polyRectList.add(polyRect.points);
        }
        //生成border
        ArrayList<ArrayList<Float>> borders = new ArrayList<>();
        for (ArrayList<Point> itemList : polyRectList) {
            ArrayList<Float> itemBorder = new ArrayList<>();
            //取出矩形顶点
            Point point0 = itemList.get(0);
            // Points 0 and 2 are taken as opposite corners of the bounding rectangle.
            Point point1 = itemList.get(2);
            //计算出边长
            float w = Math.abs(point1.x - point0.x);
            float h = Math.abs(point1.y - point0.y);
            // Sides are rounded to whole units so near-equal fragments group together, e.g. 29.6
            // by 20.2 becomes 30.0 and 20.0.
            float ret_w = Math.round(w);
            float ret_h = Math.round(h);
            //取整后border添加到集合中
            itemBorder.add(Math.max(ret_w, ret_h));
            itemBorder.add(Math.min(ret_w, ret_h));
            borders.add(itemBorder);
        }
        //统计旋转矩形
        int index = 0;
        for (ArrayList<Float> itemBorder : borders) {
            //生成key
            String key = generateKey(itemBorder);
            //将key和模型结构添加到map结构中
            if (target.containsKey(key)) {
                // A repeated size only raises the count; the first polygon of that size stays as
                // the representative.
                target.get(key).count++;
            } else {
                TileSizeInfo item = new TileSizeInfo();
                // index lines up because borders, polyRectList and intersect_point were built in
                // the same order, one entry per fragment.
                item.points = tileInfoList.intersect_point.get(index);
                item.original_points = polyRectList.get(index);
                item.count = 1;
                target.put(key, item);
            }
            index++;
        }

    }

    /**
     * 计算砖的数量
     * @param target 需要计算的map结构
     * @param targetKey 判断的key
     * @return 砖的数量
     */
    private int calculateTotalTileCount(HashMap<String, TileSizeInfo> target,ArrayList<String> targetKey){

        //设置总数
        int totalTileCount = 0;
        // 根据key排序
        sortTileContainerMapKey(target,targetKey);
        // 先判断是否有有这种矩形，再进行下一步
        while(hasTileCount(target)){
            // Each loop turn stands for one whole tile from which cutTile cuts as many fragments
            // as fit, so the number of turns is the tile count. The sort before the loop also sets
            // each entry's w and h, which recursion reads.
            totalTileCount++;
            // 遍历判断剩下的矩形大小和前一个矩形大小
            cutTile(target,targetKey);
        }
        return totalTileCount;
    }

    /**
     * 进行矩形碎片切割工作
     */
    private void cutTile(HashMap<String, TileSizeInfo> target,ArrayList<String> targetKey) {
        // Zero in both leftW and leftH means no tile has been started in this pass yet.
        float leftW=0f;
        float leftH=0f;
        for(String key:targetKey){
            float result[];
            // The first key starts from the full tile and later keys continue on what remains.
            // Once one side of the remainder is zero, the pass ends.
            if(leftW==0&&leftH==0){
                result=recursion(this.w,this.h,target.get(key));
            }else if(leftW!=0&&leftH!=0){
                result=recursion(leftW,leftH,target.get(key));
            }else{
                return;
            }
            leftW=result[0];
            leftH=result[1];
        }
    }

    /**
     * 递归墙进行切割
     * @param tileContainer
     */
    private float[] recursion(float w,float h,TileSizeInfo tileContainer) {
        // tileW and tileH are the rounded sides set by sortTileContainerMapKey, so this must run
        // after that sort.
        float tileW=tileContainer.w;
        float tileH=tileContainer.h;
        int tileCount=tileContainer.count;
        float leftW = 0;
        float leftH = 0;
        // 该种矩形数量已经为零
        if (tileCount == 0) {
            // An exhausted size leaves the remainder untouched, so the next key in the pass gets
            // the same space.
            return new float[]{w,h};
        }
        float max1=Math.max(w,h);
        float min1=Math.min(w,h);
        float max2=Math.max(tileW,tileH);
        float min2=Math.min(tileW,tileH);
        // 墙能切割的情况下
        if(!(max1<max2)&&!(min1<min2)){
            // When a remaining side exactly equals a fragment side, fragments are laid in one
            // strip along the other side. E.g. a 600 by 300 remainder with a 300 by 200 fragment
            // and count 5 takes the h==tileW case: n = 600/200 = 3, leaving 0 by 300, which ends
            // the pass.
            int n;
            // 单方向切割
            if(w==tileW){
                // 水平方向切割
                n=(int)(h/tileH);
                // n is capped at the remaining count so no more fragments are cut than are still
                // needed.
                n=n>=tileCount?tileCount:n;
                leftW=w;
                leftH=h-n*tileH;
            }else if(w==tileH){
                // 垂直方向切割
                n=(int) (h/tileW);
                n=n>=tileCount?tileCount:n;
                leftW=w;
                leftH=h-n*tileW;
            }else if(h==tileW){
                // 水平方向切割
                n=(int) (w/tileH);
                n=n>=tileCount?tileCount:n;
                leftW=w-n*tileH;
                leftH=h;
            }else if(h==tileH){
                // 垂直方向切割
                n=(int)(w/tileW);
                n=n>=tileCount?tileCount:n;
                leftW=w-n*tileW;
                leftH=h;
            }else{
                // 计算切割
                int n1=(int)(max1/max2);
                int n2=(int)(min1/min2);
                // A short side that rounds to 0 gives n2 Integer.MAX_VALUE, so the product is
                // capped rather than left to overflow.
                n=(int)Math.min((long)n1*n2,Integer.MAX_VALUE);
                n=n>=tileCount?tileCount:n;
                // m is n divided by n1 and rounded up, because a partly filled row still takes a
                // full row's width.
                int m1=n/n1;
                int m2=n%n1>0?1:0;
                int m=m1+m2;
                // The m rows run along the long side and use up m*min2 of the short side.
                leftW=w>=h?w:w-m*min2;
                leftH=w>=h?h-m*min2:h;
            }
            // The count drops by the number cut and cannot go below zero, since n is capped at the
            // count.
            tileContainer.count-=n;
            return new float[]{leftW,leftH};
        }else{
            // A fragment too big for the remainder is skipped for this pass and tried again on the
            // next tile.
            return new float[]{w,h};
        }
    }

    /**
     * 判断到目前为止是否有任何一种矩形数量不为0
     * @param target
     * @return
     */
    private boolean hasTileCount(HashMap<String, TileSizeInfo> target) {
        // Any nonzero count means another tile is needed; an empty map returns false at once,
        // giving a total of 0.
        for (String key : target.keySet()) {
            TileSizeInfo tileSizeInfo = target.get(key);
            if (tileSizeInfo.count != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成Map 的组合key,按面积降序排序
     *
     * @param target
     */
    private void sortTileContainerMapKey(HashMap<String, TileSizeInfo> target,ArrayList<String> targetKey) {
        // Cleared so keys from an earlier count do not repeat in the pass order.
        targetKey.clear();
        for (String keyIndex : target.keySet()) {
            TileSizeInfo item = target.get(keyIndex);
            ArrayList<Point> points = item.original_points;
            // Keys are rebuilt the same way as in statistics so that target.get(key) in cutTile
            // finds the entry. 3-point outlines use their bounding box.
            if (points.size() == 4) {
                Point point0 = points.get(0);
                Point point1 = points.get(2);
                float w = Math.abs(point1.x - point0.x);
                float h = Math.abs(point1.y - point0.y);
                float ret_w = Math.round(w);
                float ret_h = Math.round(h);
                // These rounded sides are what recursion reads as the fragment's width and height.
                item.w = ret_w;
                item.h = ret_h;
                String key = generateKey(Math.max(ret_w, ret_h), Math.min(ret_w, ret_h));
                targetKey.add(key);
            }else if((points.size() == 3)){
                //计算包围盒宽高
                float minX=-1;
                float maxX=-1;
                float minY=-1;
                float maxY=-1;
                // Computes the bounding box of a 3-point outline; -1 marks a bound not yet set by
                // the first point.
                for (Point point: points) {
                    if(minX==-1){
                        minX=point.x;
                    }else{
                        minX=Math.min(minX,point.x);
                    }
                    if(maxX==-1){
                        maxX=point.x;
                    }else{
                        maxX=Math.max(maxX,point.x);
                    }
                    if(minY==-1){
                        minY=point.y;
                    }else{
                        minY=Math.min(minY,point.y);
                    }
                    if(maxY==-1){
                        maxY=point.y;
                    }else{
                        maxY=Math.max(maxY,point.y);
                    }
                }
                float w=maxX-minX;
                float h=maxY-minY;
                float ret_w = Math.round(w);
                float ret_h = Math.round(h);
                item.w = ret_w;
                item.h = ret_h;
                String key=generateKey(Math.max(ret_w, ret_h), Math.min(ret_w, ret_h));
                targetKey.add(key);
            }
        }
        // Sorts keys by area, largest first, so each pass cuts the biggest fragments first:
        // 30.0*20.0 (area 600) comes before 20.0*10.0 (area 200). Area is truncated to int, and
        // equal areas keep the map's iteration order.
        Collections.sort(targetKey, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                String[] key1 = o1.split("\\*");
                String[] key2 = o2.split("\\*");
                int result1 = (int) (Float.parseFloat(key1[0]) * Float.parseFloat(key1[1]));
                int result2 = (int) (Float.parseFloat(key2[0]) * Float.parseFloat(key2[1]));
                return result2 - result1;
            }
        });
    }

    /**
     * 生成key
     * @param w
     * @param h
     * @return
     */
    private String generateKey(float w,float h){
        // Builds keys like 30.0*20.0. For the same two floats it gives the same text as the list
        // version, which lets sortTileContainerMapKey rebuild keys that match those from
        // statistics.
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(w));
        sb.append("*");
        sb.append(String.valueOf(h));
        return sb.toString();
    }

    /**
     * 生成key
     * @param itemBorder
     * @return
     */
    private String generateKey(ArrayList<Float> itemBorder){
        // Joins the values with * and no trailing separator; statistics passes exactly two, the
        // longer one first.
        int size = itemBorder.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i != size - 1) {
                sb.append(String.valueOf(itemBorder.get(i)));
                sb.append("*");
            } else {
                sb.append(String.valueOf(itemBorder.get(i)));
            }
        }
        return sb.toString();
    }

    public WaveLine(float w, float h, float a, OffsetLevel offsetLevel, OffsetType offsetType,
                    OffsetCornerType offsetCornerType) {
        // The no-argument constructor is private, so every instance gets its sizes and layout
        // modes here.
        this.w = w;
        this.h = h;
        this.a = a;
        this.offsetLevel = offsetLevel;
        this.offsetType = offsetType;
        this.offsetCornerType = offsetCornerType;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }

    public float getA() {
        return a;
    }

    public OffsetLevel getOffsetLevel() {
        return offsetLevel;
    }

    public OffsetType getOffsetType() {
        return offsetType;
    }

    public OffsetCornerType getOffsetCornerType() {
        return offsetCornerType;
    }
}
