/*
 * Lays out one straight run of wave-line tiles over a polygon's bounding box and produces the tile
 * and gap rectangles as 4-point outlines. The constructor keeps the box's size and first point and
 * picks the run direction from its longer side. calculateWaveLineTileCount gives one row or one
 * column of tile-plus-gap steps covering that side. subWaveLineTile and subWaveLineGap each walk
 * those cells, centre the run on the box and append one rectangle per cell to the caller's list.
 */
package geom.gpc;

import geom.Point;

import java.util.ArrayList;

public class WaveLineHelper {
    /**
     * 水平方向，墙体的宽度大于高度
     */
    private static final int WAVE_LINE_HORIZONTAL = 0;
    /**
     * 垂直方向，墙体的宽度不大于高度
     */
    private static final int WAVE_LINE_VERTICAL = 1;
    /**
     * 墙宽度
     */
    private float mWallWidth;
    /**
     * 墙高度
     */
    private float mWallHeight;
    /**
     * 砖宽度
     */
    private float w;
    /**
     * 砖高度
     */
    private float h;
    /**
     * 砖缝宽度
     */
    private float a;
    /**
     * 波浪线方向
     */
    private int orientation;
    /**
     * 墙起点
     */
    private Point startPoint;

    /**
     * 包围盒参数设置
     * @param poly
     * @param waveLineTileW
     * @param waveLineTileH
     * @param gap
     */
    public WaveLineHelper(ArrayList<Point> poly,float waveLineTileW,float waveLineTileH,float gap){
        //获取包围盒
        PolyRectangle polyRect = GeomTools.getPolyBound(poly);
        // Only the bounding box is kept; the polygon's own shape plays no part in the layout.
        mWallWidth=polyRect.w;
        mWallHeight=polyRect.h;
        w=waveLineTileW;
        h=waveLineTileH;
        a=gap;
        // A square box counts as vertical, as does a taller one.
        if(polyRect.w>polyRect.h){
            orientation=WAVE_LINE_HORIZONTAL;
        }else{
            orientation=WAVE_LINE_VERTICAL;
        }
        // Every outline is placed relative to this first box point.
        startPoint=polyRect.points.get(0);
    }

    /**
     * 计算波浪线型砖铺贴行列数
     * @return
     */
    public int[] calculateWaveLineTileCount() {
        // Each step is one tile length w plus one gap a, and a partial step at the end still
        // counts. E.g. a wall 1000 wide with w 300 and a 10: 1000/310 gives 3 with 70 left, so 4
        // columns in 1 row.
        if (orientation == WAVE_LINE_HORIZONTAL) {
            // 水平铺贴
            // 计算列数
            int n1 = (int) (mWallWidth / (w + a));
            int n2 = mWallWidth % (w + a) > 0 ? 1 : 0;
            int row = 1;
            int column = n1 + n2;
            return new int[]{row, column};
        } else {
            // 垂直铺贴
            // 计算行数
            int n1 = (int) (mWallHeight / (w + a));
            int n2 = mWallHeight % (w + a) > 0 ? 1 : 0;
            // In the vertical case the tile's w runs along y, so the same step length divides the
            // height.
            int row = n1 + n2;
            int column = 1;
            return new int[]{row, column};
        }
    }

    /**
     * 计算波浪线缝隙
     * @param beforeIntersect
     */
    public void subWaveLineGap(ArrayList<ArrayList<Point>> beforeIntersect){
        int[] result = calculateWaveLineTileCount();
        int row = result[0];
        int column = result[1];
        // One of row and column is always 1, so these loops walk a single strip.
        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                ArrayList<Point> subGap = new ArrayList<>();
                float startX=startPoint.x;
                float startY=startPoint.y;
                float offsetX=0;
                float offsetY=0;
                float x0;
                float y0;
                float x1;
                float y1;
                float x2;
                float y2;
                float x3;
                float y3;
                if (orientation == WAVE_LINE_HORIZONTAL) {
                    // The run is longer than the wall by column*(w+a)-a-width, and half of that is
                    // shifted off each end to centre it. In the same example 4*310 - 10 - 1000 =
                    // 230, so offsetX = 115.
                    offsetX=(column*(w+a)-a-mWallWidth)/2;
                    // 计算左上角的x，y坐标
                    x0=(columnIndex+1)*w+columnIndex*a;
                    y0=rowIndex*(h+a);
                    // 计算右上角的x，y坐标
                    x1=(columnIndex+1)*(w+a);
                    y1=rowIndex*(h+a);
                    // 计算右下角的x，y坐标
                    x2=(columnIndex+1)*(w+a);
                    y2=(rowIndex+1)*h+rowIndex*a;
                    // 计算下左角的x，y坐标
                    x3=(columnIndex+1)*w+columnIndex*a;
                    y3=(rowIndex+1)*h+rowIndex*a;
                } else {
                    // Vertical gaps run across the strip: they span h in x and a in y after each
                    // tile's w.
                    offsetY=(row*(w+a)-a-mWallHeight)/2;
                    // 计算左上角的x，y坐标
                    x0=columnIndex*(h+a);
                    y0=(rowIndex+1)*w+rowIndex*a;
                    // 计算右上角的x，y坐标
                    x1=(columnIndex+1)*h+columnIndex*a;
                    y1=(rowIndex+1)*w+rowIndex*a;
                    // 计算右下角的x，y坐标
                    x2=(columnIndex+1)*h+columnIndex*a;
                    y2=(rowIndex+1)*(w+a);
                    // 计算下左角的x，y坐标
                    x3=columnIndex*(h+a);
                    y3=(rowIndex+1)*(w+a);
                }
                // Offset and start point are applied the same way as in subWaveLineTile, so gaps
                // line up with tiles.
                subGap.add(new Point(x0-offsetX+startX,y0-offsetY+startY));
                subGap.add(new Point(x1-offsetX+startX,y1-offsetY+startY));
                subGap.add(new Point(x2-offsetX+startX,y2-offsetY+startY));
                subGap.add(new Point(x3-offsetX+startX,y3-offsetY+startY));
                beforeIntersect.add(subGap);
            }
        }
    }

    /**
     * 波浪线砖剪切
     * @param beforeIntersect
     */
    public void subWaveLineTile(ArrayList<ArrayList<Point>> beforeIntersect) {
        int[] result = calculateWaveLineTileCount();
        int row = result[0];
        int column = result[1];
        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                ArrayList<Point> subTile = new ArrayList<>();
                float startX=startPoint.x;
                float startY=startPoint.y;
                float offsetX=0;
                float offsetY=0;
                float x0;
                float y0;
                float x1;
                float y1;
                float x2;
                float y2;
                float x3;
                float y3;
                if (orientation == WAVE_LINE_HORIZONTAL) {
                    // Same centring offset as in subWaveLineGap, so each tile ends where its gap
                    // begins.
                    offsetX=(column*(w+a)-a-mWallWidth)/2;
                    // 计算左上角的x，y坐标
                    x0=columnIndex*(w+a)-offsetX+startX;
                    y0=rowIndex*(h+a)-offsetY+startY;
                    // 计算右上角的x，y坐标
                    x1=(columnIndex+1)*w+columnIndex*a-offsetX+startX;
                    y1=rowIndex*(h+a)-offsetY+startY;
                    // 计算右下角的x，y坐标
                    x2=(columnIndex+1)*w+columnIndex*a-offsetX+startX;
                    y2=(rowIndex+1)*h+rowIndex*a-offsetY+startY;
                    // 计算下左角的x，y坐标
                    x3=columnIndex*(w+a)-offsetX+startX;
                    y3=(rowIndex+1)*h+rowIndex*a-offsetY+startY;
                } else {
                    // Vertically each tile is h wide and w tall, stepping w+a down the y axis.
                    offsetY=(row*(w+a)-a-mWallHeight)/2;
                    // 计算左上角的x，y坐标
                    x0=columnIndex*(h+a)-offsetX+startX;
                    y0=rowIndex*(w+a)-offsetY+startY;
                    // 计算右上角的x，y坐标
                    x1=(columnIndex+1)*h+columnIndex*a-offsetX+startX;
                    y1=rowIndex*(w+a)-offsetY+startY;
                    // 计算右下角的x，y坐标
                    x2=(columnIndex+1)*h+columnIndex*a-offsetX+startX;
                    y2=(rowIndex+1)*w+rowIndex*a-offsetY+startY;
                    // 计算下左角的x，y坐标
                    x3=columnIndex*(h+a)-offsetX+startX;
                    y3=(rowIndex+1)*w+rowIndex*a-offsetY+startY;
                }
                subTile.add(new Point(x0,y0));
                subTile.add(new Point(x1,y1));
                subTile.add(new Point(x2,y2));
                subTile.add(new Point(x3,y3));
                // Appends to the caller's list without clearing it, so several calls accumulate
                // outlines.
                beforeIntersect.add(subTile);
            }
        }
    }

}
