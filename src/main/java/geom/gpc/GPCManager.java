/*
 * Lays rectangular tiles and their gaps over a wall outline, either in a straight grid or turned
 * 45 degrees. It clips every tile and gap against the outline through GPCTest and counts the
 * resulting pieces by size. A constructor stores the outline and tile settings and builds
 * everything at once, in this order: the bounding box and RoundPointHelper, then the unclipped
 * tile and gap rectangles, then the clipped pieces. When a WaveLine is given, one or two offset
 * bands along the wall are filled first and written into that WaveLine, and an inward offset
 * replaces the outline the main tiles are clipped to. statistics() then groups the clipped pieces
 * into size-keyed maps, and getTileTotalCount() must follow it: it estimates whole tiles by
 * cutting pieces out of fresh tiles, which uses up the counts in mTileContainerMap.
 */
package geom.gpc;

import android.graphics.Bitmap;
import android.util.Log;

import geom.Point;
import geom.PolySimple;
import geom.Rectangle2D;
import geom.utils.BitmapManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ndk.GPCTest;

/**
 * All state lives in instance fields shared by the build steps: the creators append to the
 * round-point lists, intersect() fills the intersect lists and the TileInfoList fields in step,
 * and the statistics methods read those lists by index.
 */
public class GPCManager {
    /**
     * 墙的路径
     */
    private ArrayList<Point> mPoly;
    /**
     * 铺贴瓷砖的宽度
     */
    private float mTileWidth;
    /**
     * 铺贴瓷砖的高度
     */
    private float mTileHeight;
    /**
     * 横向缝隙
     */
    private float mXGap;
    /**
     * 纵向缝隙
     */
    private float mYGap;
    /**
     * 起点
     */
    private int mStartPoint;

    /**
     * Tiling runs inside the constructor, so the getters have data as soon as it returns; the
     * caller's list is held by reference.
     */
    public GPCManager(ArrayList<Point> poly, float tileWidth, float tileHeight, float xGap, float yGap, int startPoint,
                      int mode) {
        this.mPoly = poly;
        this.mTileWidth = tileWidth;
        this.mTileHeight = tileHeight;
        this.mXGap = xGap;
        this.mYGap = yGap;
        this.mStartPoint = startPoint;
        this.mode = mode;
        startTiling();
    }

    /**
     * @param poly
     * @param tileWidth
     * @param tileHeight
     * @param xGap
     * @param yGap
     * @param startPoint
     * @param mode
     * @param waveLine   瓦楞线类 去自定生成瓦楞线对应的4种贴法
     */
    public GPCManager(ArrayList<Point> poly, float tileWidth, float tileHeight, float xGap, float yGap, int startPoint,
                      int mode, WaveLine waveLine) {
        this.mPoly = poly;
        this.mTileWidth = tileWidth;
        this.mTileHeight = tileHeight;
        this.mXGap = xGap;
        this.mYGap = yGap;
        this.mStartPoint = startPoint;
        this.mode = mode;
        // mWaveLine has to be assigned before setWaveLine runs, because the corner and edge steps
        // write their results straight into its info lists.
        this.mWaveLine = waveLine;
        // Without a WaveLine this constructor behaves like the first one.
        if (waveLine != null) {
            setWaveLine(waveLine);
        } else {
            startTiling();
        }

    }

    /**
     * A mode other than STRAIGHT or TILT builds nothing, and tileInfoList and the two gap info
     * lists stay null.
     */
    private void startTiling() {
        if (mode == GPCConfig.STRAIGHT) {
            initStraight();
        } else if (mode == GPCConfig.TILT) {
            initTilt();
        }
    }

    public WaveLine getWaveLineInfo() {
        return this.mWaveLine;
    }

    /**
     * Wave band sizes copied from the WaveLine: tile width W, tile height H and gap A.
     */
    private float mWaveLineW;
    private float mWaveLineH;
    private float mWaveLineGap;
    /**
     * Distance for every offset pass; setWaveLine sets it to H, the wave tile height.
     */
    private float mWaveLineOffset;
    /**
     * The outline offset once, and for the double level offset a second time from that result;
     * setWaveLine recreates both lists.
     */
    private ArrayList<Point> singleWaveLinePoints;
    private ArrayList<Point> doubleWaveLinePoints;
    /**
     * One axis-aligned rectangle per outline vertex, built by initCornerPoints and read by
     * splitPoly at indices i and i + 1.
     */
    private ArrayList<ArrayList<Point>> cornerPoints;

    private WaveLine mWaveLine;
    /*
     截边类型  直角, 切角
     截边类型  单边, 双边
     瓦楞的宽度(W)  瓦楞的高度(H)  缝隙(A)
     偏移方向(进,出)
     * */
    private void setWaveLine(WaveLine waveLine) {
        float w = waveLine.getW();
        float h = waveLine.getH();
        float a = waveLine.getA();
        OffsetLevel offsetLevel = waveLine.getOffsetLevel();
        OffsetType offsetType = waveLine.getOffsetType();
        OffsetCornerType offsetCornerType = waveLine.getOffsetCornerType();
        mWaveLineW = w;
        mWaveLineH = h;
        mWaveLineGap = a;
        mWaveLineOffset = h;
        singleWaveLinePoints = new ArrayList<>();
        doubleWaveLinePoints = new ArrayList<>();
        // Any level other than SINGLE takes the double path.
        if (offsetLevel == OffsetLevel.SINGLE) {
            singleWaveLineOffset(offsetCornerType, offsetType);
        } else {
            doubleWaveLineOffset(offsetType);
        }
        // For OFFSET_IN the main tiles are clipped to the innermost offset outline instead of the
        // caller's outline; for any other offset type mPoly stays as given.
        if (offsetLevel == OffsetLevel.SINGLE && offsetType == OffsetType.OFFSET_IN) {
            mPoly = singleWaveLinePoints;
        } else if (offsetLevel == OffsetLevel.DOUBLE && offsetType == OffsetType.OFFSET_IN) {
            mPoly = doubleWaveLinePoints;
        }
        // This must come after the swap above, because initWallPoint and intersect() both read
        // mPoly.
        if (mode == GPCConfig.STRAIGHT) {
            initStraight();
        } else if (mode == GPCConfig.TILT) {
            initTilt();
        }

    }

    /**
     * The second offset starts from the first result, so each pass moves the outline by the same
     * distance and there are two bands: one bounded by mPoly and singleWaveLinePoints, one bounded
     * by singleWaveLinePoints and doubleWaveLinePoints.
     */
    private void doubleWaveLineOffset(OffsetType offsetType) {
        GeomTools.polygonOffset(singleWaveLinePoints, mPoly, mWaveLineOffset, offsetType);
        GeomTools.polygonOffset(doubleWaveLinePoints, singleWaveLinePoints, mWaveLineOffset, offsetType);
        // Inward, the band touching the caller's outline gets the slanted wave tiles and the next
        // band the square corner pieces; outward, the band touching the caller's outline gets the
        // square corner pieces and the far band the wave tiles.
        if (offsetType == OffsetType.OFFSET_IN) {
            initWaveLineTile(mPoly, singleWaveLinePoints);
            // initCornerPoints must run before splitPoly, which reads cornerPoints by index.
            initCornerPoints(singleWaveLinePoints, doubleWaveLinePoints);
            splitPoly(singleWaveLinePoints, doubleWaveLinePoints);
        } else {
            initWaveLineTile(singleWaveLinePoints, doubleWaveLinePoints);
            initCornerPoints(mPoly, singleWaveLinePoints);
            splitPoly(mPoly, singleWaveLinePoints);
        }
    }

    /**
     * 单边偏移
     *
     * @param offsetCornerType
     * @param offsetType
     */
    private void singleWaveLineOffset(OffsetCornerType offsetCornerType, OffsetType offsetType) {
        // TILT corners only need the slanted wave tiles; any other corner type builds vertex
        // rectangles and per-edge pieces instead.
        if (offsetCornerType == OffsetCornerType.TILT) {
            GeomTools.polygonOffset(singleWaveLinePoints, mPoly, mWaveLineOffset, offsetType);
            initWaveLineTile(mPoly, singleWaveLinePoints);
        } else {
            GeomTools.polygonOffset(singleWaveLinePoints, mPoly, mWaveLineOffset, offsetType);
            initCornerPoints(mPoly, singleWaveLinePoints);
            splitPoly(mPoly, singleWaveLinePoints);
        }
    }

    /**
     * 初始化墙的偏移角点
     * 以原始点和前一个偏移点为对角线位置构建四个点的矩形
     *
     * @param originalPoint
     * @param offsetPoint
     */
    private void initCornerPoints(ArrayList<Point> originalPoint, ArrayList<Point> offsetPoint) {
        cornerPoints = new ArrayList<>();
        int size = originalPoint.size();
        for (int i = 0; i < size; i++) {
            ArrayList<Point> itemCorner = new ArrayList<>();
            float x0 = originalPoint.get(i).x;
            float y0 = originalPoint.get(i).y;

            // The offset vertex comes from index i - 1, wrapping around, so with four vertices i =
            // 0 pairs original vertex 0 with offset vertex 3.
            float x1 = offsetPoint.get((i + size - 1) % size).x;
            float y1 = offsetPoint.get((i + size - 1) % size).y;

            // These are the corners of the axis-aligned rectangle that has the two vertices as its
            // diagonal: original (0, 0) and offset (100, 80) give (0, 0), (100, 0), (100, 80), (0,
            // 80).
            Point p0 = new Point(x0, y0);
            Point p1 = new Point(x1, y0);
            Point p2 = new Point(x1, y1);
            Point p3 = new Point(x0, y1);

            itemCorner.add(p0);
            itemCorner.add(p1);
            itemCorner.add(p2);
            itemCorner.add(p3);

            // 取包围矩形
            PolyRectangle rect = GeomTools.getPolyBound(itemCorner);
            cornerPoints.add(rect.points);

            // The same point list goes into both squareCornerInfo lists, so for corners the
            // clipped and original entries are the same objects.
            mWaveLine.squareCornerInfo.intersect_point.add(rect.points);
            mWaveLine.squareCornerInfo.original_point.add(rect.points);
        }
    }

    /**
     * 把墙的拐点/偏移点 组成的四边形 作为新的墙
     *
     * @param originalPoint
     * @param offsetPoint
     */
    private void splitPoly(ArrayList<Point> originalPoint, ArrayList<Point> offsetPoint) {
        // Both outlines must have the same number of points, and cornerPoints must already hold
        // one rectangle per vertex.
        int size = originalPoint.size();
        for (int i = 0; i < size; i++) {
            // Edge i's quad uses original vertices i and i + 1 and offset vertices i and i - 1.
            // Corner rectangle i was built from original i and offset i - 1, and corner i + 1 from
            // original i + 1 and offset i, so corner1 and corner2 below lie at the two ends of
            // this edge.
            ArrayList<Point> item = new ArrayList<>();
            item.add(originalPoint.get(i));
            item.add(originalPoint.get((i + 1) % size));
            item.add(offsetPoint.get(i));
            item.add(offsetPoint.get(((i + size - 1) % size)));

            // 取包围矩形
            PolyRectangle polyRect = GeomTools.getPolyBound(item);

            ArrayList<Point> corner1 = cornerPoints.get(i);
            ArrayList<Point> corner2 = cornerPoints.get((i + 1) % cornerPoints.size());

            // SecondWaveLine works on the quad's bounding rectangle plus the two corner rectangles
            // and produces this edge's tile and gap pieces.
            SecondWaveLine secondWaveLine = new SecondWaveLine(polyRect, corner1, corner2, mWaveLineW,
                    mWaveLineH, mWaveLineGap);

            // 直角切角
            mWaveLine.squareCornerTileInfo.original_point.addAll(secondWaveLine.tileInfoList.original_point);
            mWaveLine.squareCornerTileInfo.intersect_point.addAll(secondWaveLine.intersectTilePoints);

            mWaveLine.waveLineGapInfo.intersect_point.addAll(secondWaveLine.gapInfoList.intersect_point);
            // cornerGapPoints are appended to both gap lists, as clipped and as original alike.
            mWaveLine.waveLineGapInfo.intersect_point.addAll(secondWaveLine.cornerGapPoints);

            mWaveLine.waveLineGapInfo.original_point.addAll(secondWaveLine.gapInfoList.original_point);
            mWaveLine.waveLineGapInfo.original_point.addAll(secondWaveLine.cornerGapPoints);
        }
    }

    /**
     * Builds the same per-edge quads as splitPoly but leaves them unbounded, so the wave pieces
     * are clipped to the actual slanted quad rather than to its box.
     */
    private void initWaveLineTile(ArrayList<Point> originalPoint, ArrayList<Point> offsetPoint) {
        ArrayList<ArrayList<Point>> polyList = new ArrayList<>();
        int size = originalPoint.size();
        for (int i = 0; i < size; i++) {
            ArrayList<Point> item = new ArrayList<>();
            item.add(originalPoint.get(i));
            item.add(originalPoint.get((i + 1) % size));
            item.add(offsetPoint.get(i));
            item.add(offsetPoint.get(((i + size - 1) % size)));
            polyList.add(item);
        }
        for (ArrayList<Point> poly : polyList) {
            getWaveLinePoints(poly);
        }

    }

    /**
     * 获取斜切角瓦楞线的点集 铺贴 缝隙
     *
     * @param poly
     */
    private void getWaveLinePoints(ArrayList<Point> poly) {
        // The helper lays out unclipped wave tiles and gaps for this one edge quad into the two
        // lists passed below.
        WaveLineHelper waveLineHelper = new WaveLineHelper(poly, mWaveLineW, mWaveLineH, mWaveLineGap);

        ArrayList<ArrayList<Point>> beforeIntersectTile = new ArrayList<>();
        ArrayList<ArrayList<Point>> beforeIntersectGap = new ArrayList<>();

        waveLineHelper.subWaveLineTile(beforeIntersectTile);
        waveLineHelper.subWaveLineGap(beforeIntersectGap);

        // Wave tiles and gaps are clipped to their edge quad once each. Tiles and gaps go into
        // separate lists in mWaveLine.
        TileInfoList tiles = GeomTools.polygonIntersect(beforeIntersectTile, poly, new ArrayList<ArrayList<Point>>());
        // The gap clip is given mWaveLine.waveLineGapPoints as its third argument; the tile clip
        // is given a new list that is not kept here.
        TileInfoList gaps = GeomTools.polygonIntersect(beforeIntersectGap, poly, mWaveLine.waveLineGapPoints);
        mWaveLine.tiltCornerTileInfo.original_point.addAll(tiles.original_point);
        mWaveLine.tiltCornerTileInfo.intersect_point.addAll(tiles.intersect_point);

        mWaveLine.waveLineGapInfo.intersect_point.addAll(gaps.intersect_point);
        mWaveLine.waveLineGapInfo.original_point.addAll(gaps.original_point);
    }


    /**
     * 贴法：0 直贴，1 斜贴
     */
    private int mode = GPCConfig.STRAIGHT;

    /**
     * 初始化直角墙的信息和实例
     */
    private void initStraight() {
        // reset() comes first because every creator appends. initWallPoint comes next because the
        // creators use mRoundPointHelper and the wall bounds it sets.
        reset();
        initWallPoint();
        tileRoundPointCreator();
        xGapRoundPointCreator();
        yGapRoundPointCreator();
        // Clipping runs last, once all three rectangle lists are complete.
        intersect();
    }

    /**
     * 起点坐标
     */
    private float startX;
    /**
     * Minimum corner of the wall's bounding box, from Rectangle2D getX and getY in initWallPoint.
     */
    private float startY;

    /**
     * 重置数据
     */
    private void reset() {
        // release() sets these lists to null, so each one is recreated before it is cleared.
        if (tileRoundPoints == null) {
            tileRoundPoints = new ArrayList<>();
        }

        if (xGapRoundPoints == null) {
            xGapRoundPoints = new ArrayList<>();
        }

        if (yGapRoundPoints == null) {
            yGapRoundPoints = new ArrayList<>();
        }

        if (intersectTilePoints == null) {
            intersectTilePoints = new ArrayList<>();
        }

        if (intersectXGapPoints == null) {
            intersectXGapPoints = new ArrayList<>();
        }

        if (intersectYGapPoints == null) {
            intersectYGapPoints = new ArrayList<>();
        }

        // Starting from empty lists keeps entry i of each intersect list matched with entry i of
        // the TileInfoList that intersect() builds at the same time.
        tileRoundPoints.clear();
        xGapRoundPoints.clear();
        yGapRoundPoints.clear();

        intersectTilePoints.clear();
        intersectXGapPoints.clear();
        intersectYGapPoints.clear();
    }


    /**
     * 初始化斜贴实例
     */
    private void initTilt() {
        // Same steps as initStraight, except the rectangles are laid out in a rotated frame and
        // turned back before clipping. initTiltRoundWall must run before rotate45, which needs
        // degree, rotateCenterPoint and rotate45Points.
        reset();
        initWallPoint();
        initTiltRoundWall();
        rotate45();
        intersect();
    }

    /**
     * Created in initWallPoint; every rectangle creator and rotation goes through it.
     */
    private RoundPointHelper mRoundPointHelper;
    /**
     * Unclipped tile rectangles in wall coordinates, in the order they were created.
     */
    private ArrayList<ArrayList<Point>> tileRoundPoints = new ArrayList<>();
    private ArrayList<ArrayList<Point>> xGapRoundPoints = new ArrayList<>();
    private ArrayList<ArrayList<Point>> yGapRoundPoints = new ArrayList<>();

    /**
     * Each one pairs every clipped contour with the unclipped shape it came from; set by
     * intersect().
     */
    private TileInfoList tileInfoList;
    private TileInfoList xGapInfoList;
    private TileInfoList yGapInfoList;

    /**
     * Clipped pieces. Entry i matches tileInfoList.intersect_point entry i, and statistics relies
     * on this to read original_point at the same index.
     */
    private ArrayList<ArrayList<Point>> intersectTilePoints = new ArrayList<>();
    private ArrayList<ArrayList<Point>> intersectXGapPoints = new ArrayList<>();
    private ArrayList<ArrayList<Point>> intersectYGapPoints = new ArrayList<>();

    /**
     * The tilted outline from initTiltRoundWall after rotation by degree; rotate45 reads its size
     * from it.
     */
    private ArrayList<Point> rotate45Points = new ArrayList<>();

    private void rotate45() {
        /*
         * 计算瓷砖、缝隙的坐标点，按四个方向分别生成，再旋转回墙的坐标系
         * */
        ArrayList<ArrayList<Point>> rotate_45TilePoints = new ArrayList<>();
        ArrayList<ArrayList<Point>> rotate_45XGapPoints = new ArrayList<>();
        ArrayList<ArrayList<Point>> rotate_45YGapPoints = new ArrayList<>();
        // tileImportantPoint anchors the grid in the rotated frame; each sub-creator below places
        // its row and column relative to it.
        Point tileImportantPoint = mRoundPointHelper.initTileImportantPoint(startX, startY, rotateCenterPoint, degree, mStartPoint);
        /*
         * 计算出外接矩形的长宽
         * */
        float width = Math.abs(rotate45Points.get(0).x - rotate45Points.get(1).x);
        // Width comes from points 0 and 1 and height from points 1 and 2, which are consecutive
        // corners of the rotated outline.
        float height = Math.abs(rotate45Points.get(2).y - rotate45Points.get(1).y);
        int[] result = mRoundPointHelper.calculateTiltRowColumn(width, height); // 0:行数  1:列数
        int row = result[0];
        int column = result[1];
		/*
		 * 中间 行 列
		 * */
        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                rotate_45TilePoints.add(mRoundPointHelper.subTiltTileRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 3));
                rotate_45XGapPoints.add(mRoundPointHelper.subTiltXGapRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 3));
                rotate_45YGapPoints.add(mRoundPointHelper.subTiltYGapRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 3));
            }
        }
		/*
		 * 左侧 列
		 * */
        for (int rowIndex = 1; rowIndex < row; rowIndex++) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                rotate_45TilePoints.add(mRoundPointHelper.subTiltTileRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 2));
                rotate_45XGapPoints.add(mRoundPointHelper.subTiltXGapRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 2));
                rotate_45YGapPoints.add(mRoundPointHelper.subTiltYGapRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 2));
            }
        }

		/*
		 * 左上/左下
		 * */
        for (int rowIndex = 1; rowIndex < row; rowIndex++) {
            for (int columnIndex = 1; columnIndex < column; columnIndex++) {
                rotate_45TilePoints.add(mRoundPointHelper.subTiltTileRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 1));
                rotate_45XGapPoints.add(mRoundPointHelper.subTiltXGapRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 1));
                rotate_45YGapPoints.add(mRoundPointHelper.subTiltYGapRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 1));
            }
        }

		/*
		 * 右上/右下
		 * */
        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            for (int columnIndex = 1; columnIndex < column; columnIndex++) {
                rotate_45TilePoints.add(mRoundPointHelper.subTiltTileRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 0));
                rotate_45XGapPoints.add(mRoundPointHelper.subTiltXGapRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 0));
                rotate_45YGapPoints.add(mRoundPointHelper.subTiltYGapRoundPointCreator(tileImportantPoint.x, tileImportantPoint.y, rowIndex, columnIndex, 0));
            }
        }

        // Turning by -degree undoes the rotation made in initTiltRoundWall, which brings every
        // shape back to wall coordinates before clipping.
        rotatePoint(rotate_45TilePoints, degree, tileRoundPoints);
        rotatePoint(rotate_45XGapPoints, degree, xGapRoundPoints);
        rotatePoint(rotate_45YGapPoints, degree, yGapRoundPoints);
    }

    /**
     * Appends to result without clearing it; reset() has already emptied the target lists. Shapes
     * keep their order, so the three lists stay matched by index.
     */
    private void rotatePoint(ArrayList<ArrayList<Point>> srcPoints, double degree, ArrayList<ArrayList<Point>> result) {

        int size0 = srcPoints.size();
        for (int i = 0; i < size0; i++) {
            ArrayList<Point> itemPoints = srcPoints.get(i);
            ArrayList<Point> tempPoints = new ArrayList<>();
            for (Point p : itemPoints) {
                Point item = mRoundPointHelper.rotateP2P(p, rotateCenterPoint, -degree);
                tempPoints.add(item);
            }
            result.add(tempPoints);
        }
    }

    /**
     * 保存45度时候的多边形轮廓信息
     */
    private ArrayList<Point> tiltRoundWall = new ArrayList<>();
    /**
     * 中心点
     */
    private Point rotateCenterPoint;
    /**
     * In radians, from Math.asin; set by initTiltRoundWall.
     */
    private double degree;

    private void initTiltRoundWall() {
        // The four points form a square turned 45 degrees around the bounding box, with each side
        // running along (1, 1) or (1, -1). For a box 400 wide and 200 high at (0, 0) they are
        // (-100, 100), (200, -200), (500, 100) and (200, 400).
        float x0 = startX - mWallHeight / 2.0f;
        float y0 = startY + mWallHeight / 2.0f;

        float x1 = startX + mWallWidth / 2.0f;
        float y1 = startY - mWallWidth / 2.0f;

        float x2 = startX + mWallWidth + mWallHeight / 2.0f;
        float y2 = startY + mWallHeight / 2.0f;

        float x3 = startX + mWallWidth / 2.0f;
        float y3 = startY + mWallHeight + mWallWidth / 2.0f;

        tiltRoundWall.add(new Point(x0, y0));
        tiltRoundWall.add(new Point(x1, y1));
        tiltRoundWall.add(new Point(x2, y2));
        tiltRoundWall.add(new Point(x3, y3));

        Point p1 = tiltRoundWall.get(1);
        Point p2 = tiltRoundWall.get(2);
        // L is half a side and R = (W + H) / 2. A side is (W + H) / 2 times the square root of 2,
        // so L / R is about 0.7071 and degree comes out as about 0.7854, π / 4, for any box with W
        // + H > 0. In the example L = 212.13 and R = 300.
        float L = (float) (Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)) / 2.0);
        float R = (mWallWidth + mWallHeight) / 2.0f;
        degree = Math.asin(L / R);

        // The bounding-box centre is also the centre of that square, so rotating about it keeps
        // the square centred on the wall.
        float centerX = startX + mWallWidth / 2.0f;
        float centerY = startY + mWallHeight / 2.0f;
        rotateCenterPoint = new Point(centerX, centerY);

        for (Point p : tiltRoundWall) {
            rotate45Points.add(mRoundPointHelper.rotateP2P(p, rotateCenterPoint, degree));
        }
    }

    /*
     *
     * 以下方法是计算所有瓷砖总个数
     *
     * *********************************************
     * *********************************************
     * *********************************************
     * *********************************************
     * */

    private int totalTileCount = 0;

    /**
     * Estimates the whole tiles needed by repeatedly taking a fresh tile and cutting the counted
     * pieces out of it, largest first. In STRAIGHT mode, pieces with more than four points first
     * count as one tile each and are removed, so only three- and four-point pieces take part in
     * the cutting.
     */
    private void calculateTotalTileCount() {
        if (this.mode == GPCConfig.STRAIGHT) {
            for (Iterator<Map.Entry<String, TileSizeInfo>> iterator = mTileContainerMap.entrySet().iterator();
                 iterator.hasNext(); ) {
                Map.Entry<String, TileSizeInfo> entry = iterator.next();
                TileSizeInfo item = entry.getValue();
                if (item.points.size() > 4) {
                    totalTileCount += item.count;
                    // Removing through the iterator is what allows the HashMap to be changed while
                    // looping over it.
                    iterator.remove();
                }

            }
            sortTileContainerMapKey();
            // Each pass adds one new tile, and cutTile lowers the counts in mTileContainerMap; the
            // loop ends once hasTileCount() finds every count at 0.
            while (hasTileCount()) {
                totalTileCount++;
                cutTile();
            }
        } else {
            sortTileContainerMapKey();
            while (hasTileCount()) {
                totalTileCount++;
                cutTile();
            }
        }
    }

    /**
     * 把之前有的瓷砖库存 “划掉” 肯能当前形状 无法继续贴 划掉之后形状还是可以贴的此时只需要 +1 即可
     */
    private void cutTile() {
        // leftW and leftH hold the unused part of the current tile, and both at 0 means it is
        // still whole, so the first key cuts from mTileWidth by mTileHeight. Keys are tried
        // largest area first, and a key whose count is 0 or whose piece does not fit leaves the
        // space unchanged. Once one side is used up but the other is not, the remaining strip is
        // dropped.
        float leftW = 0;
        float leftH = 0;
        for (String key : mTileContainerMapKey) {
            if (leftW == 0 && leftH == 0) {
                float[] result = recursion(mTileWidth, mTileHeight, mTileContainerMap.get(key));
                leftW = result[0];
                leftH = result[1];
            } else if (leftW != 0 && leftH != 0) {
                float[] result = recursion(leftW, leftH, mTileContainerMap.get(key));
                leftW = result[0];
                leftH = result[1];
            } else {
                break;
            }
        }

    }

    /**
     * 把同一片 递归到能无法继续截的时候 check 一下是否还可以向下割？
     *
     * @param w             宽度或高度
     * @param h             高度或宽度
     * @param tileContainer 对应瓷砖信息
     * @return 返回剩余的宽高
     */
    private float[] recursion(float w, float h, TileSizeInfo tileContainer) {
        // Cuts as many pieces of this size as fit in a w by h space, up to the remaining count,
        // lowers the count by that number, and returns the leftover space as width and height. w
        // and h come back unchanged when the count is 0 or the piece does not fit.
        float tileW = tileContainer.w;
        float tileH = tileContainer.h;
        int tileCount = tileContainer.count;
        float leftW = 0;
        float leftH = 0;
        int n = -1;
        if (tileCount == 0) {
            return new float[]{w, h};
        }

        // Comparing long side with long side and short side with short side lets a piece fit
        // turned by 90 degrees: a 600 by 300 space takes a 200 by 500 piece but not a 700 by 100
        // one.
        float max1 = Math.max(w, h);
        float min1 = Math.min(w, h);

        float max2 = Math.max(tileW, tileH);
        float min2 = Math.min(tileW, tileH);
        // 使用的是  最大最小值 方向全部进行了统一
        if (max1 < max2 || min1 < min2) {
            return new float[]{w, h};
        }

        // 至此空间可以继续分割
        if (w == tileW) { //高必然有剩余
            n = (int) (h / tileH);
            if (n >= tileCount) { // 当前可以完全容纳
                n = tileCount;
            }
            leftW = w;
            leftH = h - n * tileH;
        } else if (w == tileH) {
            n = (int) (h / tileW);
            if (n >= tileCount) { // 当前可以完全容纳
                n = tileCount;
            }
            leftW = w;
            leftH = h - n * tileW;

        } else if (h == tileW) {
            n = (int) (w / tileH);
            if (n >= tileCount) { // 当前可以完全容纳
                n = tileCount;
            }
            leftW = w - n * tileH;
            leftH = h;

        } else if (h == tileH) {
            n = (int) (w / tileW);
            if (n >= tileCount) { // 当前可以完全容纳
                n = tileCount;
            }
            leftW = w - n * tileW;
            leftH = h;
        } else {
            // 水平上有剩余个数
            int n1 = (int) (max1 / max2);
            // 垂直上有剩余个数
            int n2 = (int) (min1 / min2);
            // 累计
            // A short side that rounds to 0 gives n2 Integer.MAX_VALUE, so the product is capped
            // rather than left to overflow.
            n = (int) Math.min((long) n1 * n2, Integer.MAX_VALUE);
            if (n >= tileCount) { // 当前可以完全容纳
                n = tileCount;
            }
            // m is the number of rows used, n / n1 rounded up. For a 600 by 300 space and 250 by
            // 120 pieces with count 3: n1 = 2, n2 = 2, n = 4 capped to 3, m = 2, the result is 600
            // by 60 and the count becomes 0.
            int m1 = (n / n1);
            int m2 = (n % n1) > 0 ? 1 : 0; // 能整除肯定为0 否则为1
            int m = m1 + m2;
            // The m rows run along the long side and use up m * min2 of the short side.
            leftW = w >= h ? w : w - m * min2;
            leftH = w >= h ? h - m * min2 : h;
        }
        // 对应瓷砖库存数量减少
        tileContainer.count -= n;
        return new float[]{leftW, leftH};
    }

    /**
     * 瓷砖信息集合的 key
     */
    private ArrayList<String> mTileContainerMapKey = new ArrayList<>();

    /**
     * 对瓷砖信息集合进行排序
     */
    private void sortTileContainerMapKey() {
        // Rebuilds the key list from each entry's points and stores the rounded size back in
        // item.w and item.h, which recursion reads. The rebuilt keys use the same rounding and
        // format as statistics, so they match the map's own keys and cutTile can look entries up
        // by them. An entry with neither three nor four points gets no key and is never cut.
        mTileContainerMapKey.clear();
        for (String keyIndex : mTileContainerMap.keySet()) {
            TileSizeInfo item = mTileContainerMap.get(keyIndex);
            if (item.points.size() == 4) {
                Point point0 = item.points.get(0);
                Point point1 = item.points.get(2);

                float w = Math.abs(point1.x - point0.x);
                float h = Math.abs(point1.y - point0.y);
                float ret_w = Math.round(w);
                float ret_h = Math.round(h);

                item.w = ret_w;
                item.h = ret_h;

                String key = generateKey(ret_w, ret_h);
                mTileContainerMapKey.add(key);
            } else if (item.points.size() == 3) {
                PolyRectangle bound = GeomTools.getPolyBound(item.points);
                float ret_w = Math.round(bound.w);
                float ret_h = Math.round(bound.h);

                item.w = ret_w;
                item.h = ret_h;

                String key = generateKey(ret_w, ret_h);
                mTileContainerMapKey.add(key);
            }

        }

        // 对集合中的key 由大到小进行排序，面积大的 可以容纳面积小的

        Collections.sort(mTileContainerMapKey, new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                // Sorts by the area in each key, largest first: "800.0*400.0" gives 320000 and
                // comes before "300.0*300.0" at 90000. Collections.sort is stable, so keys of
                // equal area keep the HashMap key-set order, which is unspecified.
                String[] key1 = o1.split("\\*");
                String[] key2 = o2.split("\\*");

                int result1 = (int) (Float.parseFloat(key1[0]) * Float.parseFloat(key1[1]));
                int result2 = (int) (Float.parseFloat(key2[0]) * Float.parseFloat(key2[1]));

                return result2 - result1;
            }
        });
    }

    /**
     * 当前可用瓷砖信息集合中 是否还有可用瓷砖
     *
     * @return
     */
    private boolean hasTileCount() {
        // Returns true on the first entry whose count is not 0.
        for (String key : mTileContainerMap.keySet()) {
            if (mTileContainerMap.get(key).count != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据w * h 宽高 生成key
     *
     * @param w
     * @param h
     * @return
     */
    private String generateKey(float w, float h) {
        // Builds keys such as "800.0*400.0" from 800 and 400. This format must match
        // generateKey(ArrayList) for the same two values, because cutTile looks up map keys that
        // the other method made.
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(w));
        sb.append("*");
        sb.append(String.valueOf(h));

        return sb.toString();
    }

    /*
     *
     * 以上方法是计算所有瓷砖总个数
     *
     * *********************************************
     * *********************************************
     * *********************************************
     * *********************************************
     * */


    /**
     * 瓷砖库存集合
     */
    private HashMap<String, TileSizeInfo> mTileContainerMap = new HashMap<>();

    /**
     * TILT-mode counts keyed by each piece's sorted, rounded edge lengths; statistics() returns
     * this map in TILT mode.
     */
    private HashMap<String, TileSizeInfo> mTileContainerMapTilt = new HashMap<>();

    /**
     * 直角墙面的瓷砖库存集合
     */
    private HashMap<String, TileSizeInfo> tile_regular_map = new HashMap<>();

    /**
     * 存储45度旋转的点坐标信息
     */
    public ArrayList<ArrayList<Point>> rotatePoints = new ArrayList<>();
    /**
     * Axis-aligned bounding rectangles of the pieces in rotatePoints, in the same order;
     * statisticsTilt counts these into mTileContainerMap.
     */
    public ArrayList<ArrayList<Point>> polyRectList = new ArrayList<>();

    /**
     * 初始化墙
     */
    private PolySimple mWallPoly;
    /**
     * Bounding-box size of the outline, set in initWallPoint.
     */
    private float mWallWidth;
    private float mWallHeight;

    /**
     * 更换某一片瓷砖的贴图
     *
     * @param bmpCode
     */
    public void replaceTileBitmap(int index, Bitmap bmp, String bmpCode) {
        // Records bmpCode for the tile at index in tileInfoList.key_bmpCode_map; tileInfoList must
        // already be set by intersect().
        tileInfoList.key_bmpCode_map.put(index, bmpCode);
    }

    /**
     * 斜铺贴统计
     */
    private void statisticsTilt() {
        // Counts the clipped pieces in two ways. By sorted rounded edge lengths into
        // mTileContainerMapTilt, and, after turning each piece back into the frame the grid was
        // built in, by the size of its bounding box into mTileContainerMap for getTileTotalCount.
        mTileContainerMapTilt.clear();
        rotatePoints.clear();
        polyRectList.clear();
        ArrayList<ArrayList<Float>> borders = new ArrayList<>();
        for (ArrayList<Point> itemList : this.intersectTilePoints) {
            ArrayList<Float> itemBorder = new ArrayList<>();
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                Point p0 = itemList.get(i);
                Point p1 = itemList.get((i + 1) % size);
                float w = Math.abs(p0.x - p1.x);
                float h = Math.abs(p0.y - p1.y);

                // Edges that round to 0 are dropped, so nearly coincident contour points add
                // nothing to the key.
                float distance = (float) Math.sqrt((w * w) + (h * h));
                float ret_dis = Math.round(distance);

                if (ret_dis != 0) {
                    itemBorder.add(ret_dis);
                }
            }

            // Sorting in ascending order makes the key independent of where the contour starts and
            // which way it runs: a 600 by 300 piece gives "300.0*300.0*600.0*600.0" every time.
            Collections.sort(itemBorder, new Comparator<Float>() {

                @Override
                public int compare(Float o1, Float o2) {
                    if (o1 > o2) {
                        return 1;
                    } else if (o1.floatValue() == o2.floatValue()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            borders.add(itemBorder);

            ArrayList<Point> itemPoints = new ArrayList<>();
            for (Point p : itemList) {
                // Rotating by +degree reverses the -degree turn made in rotate45, which returns
                // each piece to the frame the grid was laid out in.
                Point tempPoint = mRoundPointHelper.rotateP2P(p, rotateCenterPoint, degree);
                itemPoints.add(tempPoint);
            }

            rotatePoints.add(itemPoints);

        }

        // index walks intersectTilePoints and tileInfoList.original_point in step; only the first
        // piece with a given key supplies the stored points.
        int index = 0;
        for (ArrayList<Float> itemBorder : borders) {
            String key = generateKey(itemBorder);
            if (mTileContainerMapTilt.containsKey(key)) {
                mTileContainerMapTilt.get(key).count++;
            } else {
                TileSizeInfo item = new TileSizeInfo();
                item.points = this.intersectTilePoints.get(index);
                item.original_points = this.tileInfoList.original_point.get(index);
                item.count = 1;
                mTileContainerMapTilt.put(key, item);
            }
            index++;
        }

        for (ArrayList<Point> itemList : rotatePoints) {
            PolyRectangle polyRect = GeomTools.getPolyBound(itemList);
            polyRectList.add(polyRect.points);
        }

        // These bounding boxes come from the grid's own frame, so the cutting in
        // calculateTotalTileCount compares them with mTileWidth and mTileHeight directly.
        statistics(polyRectList, mTileContainerMap);
    }

    /**
     * Writes every clipped piece's points to the Android log at error level, one block per piece
     * together with its index.
     */
    private void logIntersectTilePoints() {
        int index = 0;
        for (ArrayList<Point> itemList : this.intersectTilePoints) {
            Log.e("statistics", "-----------------------------------");
            Log.e("index", String.valueOf(index));
            for (Point p : itemList) {
                Log.e("p", "x:" + p.x + ",y:" + p.y);
            }
            index++;
            Log.e("statistics", "-----------------------------------");
        }
    }


    /**
     * 统计当前瓷砖 key宽高 value 个数集合
     *
     * @return
     */
    public HashMap<String, TileSizeInfo> statistics() {

        // The WaveLine keeps its own counts; they are refreshed here before the main tiles are
        // counted.
        if (mWaveLine != null) {
            mWaveLine.statistics();
        }
        // a fresh statistics() starts the whole-tile count from 0
        totalTileCount = 0;

        // STRAIGHT builds the same counts twice. tile_regular_map is what the caller gets, and
        // mTileContainerMap is the copy that getTileTotalCount later removes from and counts down.
        if (this.mode == GPCConfig.STRAIGHT) {
            statistics(intersectTilePoints, tile_regular_map);
            statistics(intersectTilePoints, mTileContainerMap);
        } else {
            statisticsTilt();
        }
        return getTileContainerMap();
    }

    /**
     * 瓷砖总个数
     *
     * @return
     */
    public int getTileTotalCount() {
        // Must follow statistics(), because it uses up the counts in mTileContainerMap.
        // totalTileCount is not reset here, so a second call with no statistics() in between
        // starts from the earlier total over counts already spent.
        calculateTotalTileCount();

        return totalTileCount;
    }

    /**
     * 斜切角墙面统计信息
     *
     * @return
     */
    public HashMap<String, TileSizeInfo> getRegularMapTiltTileInfo() {
        // Unlike the count getters below, these three map getters need a manager built with a
        // WaveLine, since mWaveLine is read without a null check.
        return mWaveLine.getTiltCornerTileInfoMap();
    }

    /**
     * 直角切角墙面统计信息
     *
     * @return
     */
    public HashMap<String, TileSizeInfo> getRegularMapSquareCornerTileInfo() {
        return mWaveLine.getSquareCornerTileInfoMap();
    }

    /**
     * 角点的统计信息
     *
     * @return
     */
    public HashMap<String, TileSizeInfo> getRegularMapSquareCornerInfo() {
        return mWaveLine.getSquareCornerInfoMap();
    }

    /**
     * 斜切角的总个数
     *
     * @return
     */
    public int getTiltCornerTileCount() {
        if (mWaveLine != null) {
            return mWaveLine.getTiltCornerTileCount();
        }
        return 0;
    }

    /**
     * 直角切角瓷砖的总个数
     *
     * @return
     */
    public int getSquareCornerTileCount() {
        if (mWaveLine != null) {
            return mWaveLine.getSquareCornerTileCount();
        }
        return 0;
    }

    /**
     * 角点的总个数
     *
     * @return
     */
    public int getSquareCornerCount() {
        if (mWaveLine != null) {
            return mWaveLine.getSquareCornerCount();
        }
        return 0;
    }


    /**
     * 返回瓦楞线的瓷砖总个数
     *
     * @return
     */
    public int getWaveLineTotalTileCount() {
        // Picks the WaveLine counter that matches how setWaveLine built the bands: single level
        // with tilted corners, single level with square corners, or double level.
        if (mWaveLine != null) {
            if (mWaveLine.getOffsetLevel() == OffsetLevel.SINGLE) {
                if (mWaveLine.getOffsetCornerType() == OffsetCornerType.TILT) {
                    return mWaveLine.getSingleTiltTileCount();
                } else {
                    return mWaveLine.getSingleSquareTileCount();
                }
            } else {
                return mWaveLine.getDoubleTileCount();
            }
        }
        return 0;
    }

    /**
     * 返回瓷砖统计集合
     *
     * @return
     */
    private HashMap<String, TileSizeInfo> getTileContainerMap() {
        // Returns the map statistics() left for the caller: tile_regular_map for STRAIGHT, and the
        // edge-length map for any other mode.
        if (this.mode == GPCConfig.STRAIGHT) {
            return tile_regular_map;
        } else {
            return mTileContainerMapTilt;
        }
    }

    /**
     * 统计
     *
     * @param srcPoints 参与统计的集合
     * @param targetMap 目标映射（相同的瓷砖规格 向这个容器中累加瓷砖的数量）
     */
    private void statistics(ArrayList<ArrayList<Point>> srcPoints, HashMap<String, TileSizeInfo> targetMap) {
        // The first piece of each size is stored together with its unclipped shape, read from
        // tileInfoList.original_point at the same index, so srcPoints must stay index-aligned with
        // that list.
        targetMap.clear();
        ArrayList<ArrayList<Float>> borders = new ArrayList<>();
        for (ArrayList<Point> itemList : srcPoints) {
            ArrayList<Float> itemBorder = new ArrayList<>();
            // Points 0 and 2 are taken as opposite corners, of the bounding box for a 3-point piece
            // as in sortTileContainerMapKey. For example, (0, 0) and (599.6, 300.2) give the key
            // "600.0*300.0". Pieces whose sizes round to the same whole numbers share one entry.
            ArrayList<Point> corners = itemList.size() == 3 ? GeomTools.getPolyBound(itemList).points : itemList;
            Point point0 = corners.get(0);
            Point point1 = corners.get(2);

            float w = Math.abs(point1.x - point0.x);
            float h = Math.abs(point1.y - point0.y);
            float ret_w = Math.round(w);
            float ret_h = Math.round(h);

            itemBorder.add(ret_w);
            itemBorder.add(ret_h);
            borders.add(itemBorder);
        }

        int index = 0;
        for (ArrayList<Float> itemBorder : borders) {
            String key = generateKey(itemBorder);
            if (targetMap.containsKey(key)) {
                targetMap.get(key).count++;
            } else {
                TileSizeInfo item = new TileSizeInfo();
                item.points = srcPoints.get(index);
                item.original_points = this.tileInfoList.original_point.get(index);
                item.count = 1;
                targetMap.put(key, item);
            }
            index++;
        }
    }

    /**
     * Joins the values with "*" and no trailing separator, so [250.0, 120.0] gives "250.0*120.0".
     */
    private String generateKey(ArrayList<Float> itemBorder) {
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

    /**
     * 计算瓷砖及缝隙与墙的交集
     */
    private void intersect() {
        // The three clips are independent; each returns a TileInfoList and fills the matching
        // intersect list.
        tileInfoList = intersect(tileRoundPoints, intersectTilePoints);
        xGapInfoList = intersect(xGapRoundPoints, intersectXGapPoints);
        yGapInfoList = intersect(yGapRoundPoints, intersectYGapPoints);
    }

    /**
     * 计算多边形交集并且存储
     *
     * @param srcPoints
     * @param result
     */
    private TileInfoList intersect(ArrayList<ArrayList<Point>> srcPoints, ArrayList<ArrayList<Point>> result) {
        // The wall outline mPoly is the clip polygon for every subject; it is split into x and y
        // arrays once per call.
        TileInfoList tileInfo = new TileInfoList();
        int wall_size = mPoly.size();
        float[] clip_polygon_x = new float[wall_size];
        float[] clip_polygon_y = new float[wall_size];

        for (int i = 0; i < wall_size; i++) {
            clip_polygon_x[i] = mPoly.get(i).x;
            clip_polygon_y[i] = mPoly.get(i).y;
        }

        for (ArrayList<Point> itemList : srcPoints) {
            int item_list_size = itemList.size();
            float[] subject_polygon_x = new float[item_list_size];
            float[] subject_polygon_y = new float[item_list_size];
            for (int i = 0; i < item_list_size; i++) {
                subject_polygon_x[i] = itemList.get(i).x;
                subject_polygon_y[i] = itemList.get(i).y;
            }

            // The call returns the number of result contours, and getContourPoint(i) then reads
            // contour i of that same call, so the two calls must stay paired with no other
            // intersect in between.
            int intersect_count = GPCTest.intersect(subject_polygon_x, subject_polygon_y, clip_polygon_x,
                    clip_polygon_y);

            // One subject can yield several contours; each becomes its own piece, and they all
            // share the same unclipped shape in original_point. A count of 0 adds nothing.
            for (int i = 0; i < intersect_count; i++) {
                float[] result_point = GPCTest.getContourPoint(i);
                if (result_point != null && result_point.length != 0) {
                    ArrayList<Point> tempPoly = new ArrayList<>();
                    int len = result_point.length;
                    // The array holds x and y values in turn, so {0, 0, 10, 0, 10, 5} becomes
                    // three points.
                    for (int index = 0; index < len; index += 2) {
                        tempPoly.add(new Point(result_point[index], result_point[index + 1]));
                    }
                    result.add(tempPoly);

                    tileInfo.original_point.add(itemList);
                    tileInfo.intersect_point.add(tempPoly);
                }
            }

        }
        return tileInfo;
    }

    /**
     * 初始化墙路径
     */
    private void initWallPoint() {

        // A new PolySimple is built from mPoly on each call, so the bounds follow the current
        // outline, including one that setWaveLine has replaced.
        mWallPoly = new PolySimple();
        for (Point p : mPoly) {
            mWallPoly.add(p);
        }

        // 墙包围盒
        Rectangle2D rect = mWallPoly.getBounds();
        mWallWidth = rect.getWidth();
        mWallHeight = rect.getHeight();

        // 包围盒起点位置
        startX = rect.getX();
        startY = rect.getY();

        // 构造
        mRoundPointHelper = new RoundPointHelper(mTileWidth, mTileHeight, mXGap, mYGap, mWallWidth, mWallHeight,
                startX, startY, mStartPoint);
    }

    /**
     * 切片的坐标点集合
     */
    private void tileRoundPointCreator() {
        // Lays one tile rectangle per grid cell, row by row. The x-gap and y-gap creators below
        // walk the same grid in the same order, so entry i of the three lists belongs to the same
        // cell.
        int[] result = mRoundPointHelper.getTileCount();

        int row = result[0];
        int column = result[1];

        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                tileRoundPoints.add(mRoundPointHelper.subTileRoundPointCreator(row, column, rowIndex, columnIndex));
            }
        }
    }

    private void xGapRoundPointCreator() {
        int[] result = mRoundPointHelper.getTileCount();

        int row = result[0];
        int column = result[1];

        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                xGapRoundPoints.add(mRoundPointHelper.subXGapRoundPointCreator(row, column, rowIndex, columnIndex));
            }
        }
    }

    private void yGapRoundPointCreator() {
        int[] result = mRoundPointHelper.getTileCount();

        int row = result[0];
        int column = result[1];

        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                yGapRoundPoints.add(mRoundPointHelper.subYGapRoundPointCreator(row, column, rowIndex, columnIndex));
            }
        }
    }

    /**
     * 计算的原始瓷砖点集
     *
     * @return
     */
    public TileInfoList getTileInfoList() {
        // null until intersect() has run, as with a mode other than STRAIGHT or TILT.
        return tileInfoList;
    }

    public TileInfoList getXGapInfoList() {
        return xGapInfoList;
    }

    public TileInfoList getYGapInfoList() {
        return yGapInfoList;
    }


    /**
     * 瓷砖点集
     *
     * @return
     */
    public ArrayList<ArrayList<Point>> getIntersectTilePoints() {
        // Returns the live list, not a copy; release() sets it to null.
        return intersectTilePoints;
    }

    /**
     * X缝隙点集
     *
     * @return
     */
    public ArrayList<ArrayList<Point>> getIntersectXGapPoints() {
        return intersectXGapPoints;
    }

    /**
     * Y缝隙点集
     *
     * @return
     */
    public ArrayList<ArrayList<Point>> getIntersectYGapPoints() {
        return intersectYGapPoints;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The BitmapManager maps are static, so this clears the bitmap entries for every manager,
        // not just this one.
        BitmapManager.key_bmp_map.clear();
        BitmapManager.key_bmpCode_map.clear();

        // From here on the point getters return null.
        if (tileRoundPoints != null) {
            tileRoundPoints.clear();
            tileRoundPoints = null;
        }

        if (xGapRoundPoints != null) {
            xGapRoundPoints.clear();
            xGapRoundPoints = null;
        }

        if (yGapRoundPoints != null) {
            yGapRoundPoints.clear();
            yGapRoundPoints = null;
        }

        if (intersectTilePoints != null) {
            intersectTilePoints.clear();
            intersectTilePoints = null;
        }

        if (intersectXGapPoints != null) {
            intersectXGapPoints.clear();
            intersectXGapPoints = null;
        }

        if (intersectYGapPoints != null) {
            intersectYGapPoints.clear();
            intersectYGapPoints = null;
        }

        // System.gc() only asks for a collection; it does not force one.
        System.gc();
    }

    // T 形拼法(直角拼法测试)
    private boolean Mode_T = false;

    /**
     * Even rows use the normal grid cells. Odd rows get one extra column and are placed by
     * tModeTilePoint, which is passed half the tile width. With 4 rows and 3 columns this adds 6
     * shapes for rows 0 and 2, then 8 for rows 1 and 3.
     */
    private void tModeTilePointCreator() {
        int[] result = mRoundPointHelper.getTileCount();

        int row = result[0];
        int column = result[1];

        // OO OO OO O
        // OOO OOO O
        // OO OO OO O

        for (int rowIndex = 0; rowIndex < row; rowIndex += 2) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                tileRoundPoints.add(mRoundPointHelper.subTileRoundPointCreator(row, column, rowIndex, columnIndex));
            }
        }

        column++;

        for (int rowIndex = 1; rowIndex < row; rowIndex += 2) {
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                tileRoundPoints.add(mRoundPointHelper.tModeTilePoint(mTileWidth / 2.0f, rowIndex, columnIndex));
            }
        }
    }

    /**
     * Overwrites mXGap and mYGap with 1, so any later use of those fields sees the new gaps. It
     * returns the tile points of a TModeTile built from the current wall bounds with an offset of
     * 20, so initWallPoint must have run.
     */
    private ArrayList<ArrayList<Point>> toggleTMode() {
        mXGap = 1;
        mYGap = 1;
        float offset = 20;
        TModeTile tModeTile = new TModeTile(mTileWidth, mTileHeight, mXGap, mYGap, mWallWidth, mWallHeight, startX,
                startY, offset);
        return tModeTile.getTilePoints();
    }
}
