/*
 * Builds a tile layout inside a rectangle. The constructor compares two corner point lists to pick
 * a growth direction and a start point. It trims the rectangle by tile depth plus spacing at both
 * ends along that direction to get areaPoints, and records the two spacing-wide strips beside the
 * trimmed area. initTileRoundPoint then takes a row and column count from WaveLineHelper, builds
 * one tile quad and one gap quad per cell with the creator methods, and passes both sets with
 * areaPoints to GeomTools.polygonIntersect. The creators read orientation, w, h and spacing, so
 * those must already be set.
 */
package geom.gpc;

import geom.Point;

import java.util.ArrayList;

public class SecondWaveLine {
    /**
     * 四个方向，但在内部使用，暂不提供设置属性
     */
    private static final int DIRECTOR_LEFT_TO_RIGHT = 0; // 从左向右
    private static final int DIRECTOR_RIGHT_TO_LEFT = 1; // 从右向左
    private static final int DIRECTOR_TOP_TO_BOTTOM = 2; // 从上到下
    private static final int DIRECTOR_BOTTOM_TO_TOP = 3; // 从下向上
    // 铺贴区域四个顶点
    public ArrayList<Point> areaPoints = new ArrayList<Point>();
    // 瓷砖生长方向
    public int director;
    // 瓷砖起始点
    public Point startPoint = new Point();
    // 瓷砖宽度高度
    private float w;
    private float h;
    // 瓷砖之间的间距
    private float spacing;

    /**
     * The empty instance made here is replaced by the first GeomTools.polygonIntersect result in
     * initTileRoundPoint.
     */
    public TileInfoList tileInfoList = new TileInfoList();
    public TileInfoList gapInfoList = new TileInfoList();
    /**
     * This class only passes this list to GeomTools.polygonIntersect and never adds to it itself;
     * intersectGapPoints is handled the same way.
     */
    public ArrayList<ArrayList<Point>> intersectTilePoints = new ArrayList<ArrayList<Point>>();
    /**
     * The constructor fills this with exactly two quads: the strip at the start end of the trimmed
     * area first, then the one at the far end.
     */
    public ArrayList<ArrayList<Point>> cornerGapPoints = new ArrayList<ArrayList<Point>>();
    public ArrayList<ArrayList<Point>> intersectGapPoints = new ArrayList<ArrayList<Point>>();

    private static final int WAVE_LINE_HORIZONTAL = 0;
    private static final int WAVE_LINE_VERTICAL = 1;
    /**
     * Horizontal only when polyRect.w exceeds polyRect.h, so a square counts as vertical. The
     * creators use it to choose whether cells step by column along x or by row along y.
     */
    private int orientation;

    /**
     * @param polyRect          参考的多边形点集合
     * @param corner1           第一个凸拐角
     * @param corner2           第二个凸拐角
     * @param w                 单个瓷砖的宽度
     * @param h                 单个瓷砖的长度
     * @param spacing           瓷砖之间的间距
     *
     */
    public SecondWaveLine(PolyRectangle polyRect, ArrayList<Point> corner1, ArrayList<Point> corner2, float w, float h, float spacing) {
        this.w = w;
        this.h = h;
        this.spacing = spacing;

        Point area0, area1, area2, area3;
        Point gap0_0, gap0_1, gap0_2, gap0_3;
        Point gap1_0, gap1_1, gap1_2, gap1_3;
        /* calculate the tile start point */
        // corner1 corner2 属于同一条边上时
        if (corner1.get(0).x == corner2.get(0).x) {
            float delta = corner1.get(0).y - corner2.get(0).y;
            if (delta > 0) {
                director = DIRECTOR_BOTTOM_TO_TOP; //从下向上
                startPoint.x = corner1.get(0).x;
                startPoint.y = corner1.get(0).y - spacing;
            } else {
                director = DIRECTOR_TOP_TO_BOTTOM; //从上到下
                // Top-to-bottom starts from corner1's point 3, so corner1 must hold at least four
                // points.
                startPoint.x = corner1.get(3).x;
                startPoint.y = corner1.get(3).y + spacing;
            }

            /* calculate area view */
            area0 = new Point(polyRect.points.get(0).x, polyRect.points.get(0).y + h + spacing);
            area1 = new Point(polyRect.points.get(1).x, polyRect.points.get(1).y + h + spacing);
            area2 = new Point(polyRect.points.get(2).x, polyRect.points.get(2).y - h - spacing);
            area3 = new Point(polyRect.points.get(3).x, polyRect.points.get(3).y - h - spacing);

            gap0_0 = new Point(polyRect.points.get(0).x, polyRect.points.get(0).y + h);
            gap0_1 = new Point(polyRect.points.get(1).x, polyRect.points.get(0).y + h);
            gap0_2 = new Point(polyRect.points.get(2).x, polyRect.points.get(0).y + h + spacing);
            gap0_3 = new Point(polyRect.points.get(3).x, polyRect.points.get(0).y + h + spacing);

            gap1_0 = new Point(polyRect.points.get(0).x, polyRect.points.get(3).y - h - spacing);
            gap1_1 = new Point(polyRect.points.get(1).x, polyRect.points.get(3).y - h - spacing);
            gap1_2 = new Point(polyRect.points.get(2).x, polyRect.points.get(3).y - h);
            gap1_3 = new Point(polyRect.points.get(3).x, polyRect.points.get(3).y - h);

        } else {
            // A positive delta means corner1 lies right of corner2, so tiles start spacing left of
            // corner1's point 0. Otherwise they start spacing right of its point 1.
            float delta = corner1.get(0).x - corner2.get(0).x;
            if (delta > 0) {
                director = DIRECTOR_RIGHT_TO_LEFT;//从右向左
                startPoint.x = corner1.get(0).x - spacing;
                startPoint.y = corner1.get(0).y;
            } else {
                director = DIRECTOR_LEFT_TO_RIGHT;//从左向右
                startPoint.x = corner1.get(1).x + spacing;
                startPoint.y = corner1.get(1).y;
            }
            /* calculate area view */
            area0 = new Point(polyRect.points.get(0).x + h + spacing, polyRect.points.get(0).y);
            area1 = new Point(polyRect.points.get(1).x - h - spacing, polyRect.points.get(1).y);
            area2 = new Point(polyRect.points.get(2).x - h - spacing, polyRect.points.get(2).y);
            area3 = new Point(polyRect.points.get(3).x + h + spacing, polyRect.points.get(3).y);

            // The strips take their x only from points 0 and 1, each spacing wide, between an
            // h-deep end band and the trimmed area.
            gap0_0 = new Point(polyRect.points.get(0).x + h, polyRect.points.get(0).y);
            gap0_1 = new Point(polyRect.points.get(0).x + h + spacing, polyRect.points.get(1).y);
            gap0_2 = new Point(polyRect.points.get(0).x + h + spacing, polyRect.points.get(2).y);
            gap0_3 = new Point(polyRect.points.get(0).x + h, polyRect.points.get(3).y);

            gap1_0 = new Point(polyRect.points.get(1).x - h - spacing, polyRect.points.get(0).y);
            gap1_1 = new Point(polyRect.points.get(1).x - h, polyRect.points.get(1).y);
            gap1_2 = new Point(polyRect.points.get(1).x - h, polyRect.points.get(2).y);
            gap1_3 = new Point(polyRect.points.get(1).x - h - spacing, polyRect.points.get(3).y);
        }
        areaPoints.add(area0);
        areaPoints.add(area1);
        areaPoints.add(area2);
        areaPoints.add(area3);

        ArrayList<Point> gap0 = new ArrayList<Point>();
        gap0.add(gap0_0);
        gap0.add(gap0_1);
        gap0.add(gap0_2);
        gap0.add(gap0_3);
        cornerGapPoints.add(gap0);

        ArrayList<Point> gap1 = new ArrayList<Point>();
        gap1.add(gap1_0);
        gap1.add(gap1_1);
        gap1.add(gap1_2);
        gap1.add(gap1_3);
        cornerGapPoints.add(gap1);

        if (polyRect.w > polyRect.h) { // 横向长方形
            orientation = WAVE_LINE_HORIZONTAL;
        } else {
            orientation = WAVE_LINE_VERTICAL;
        }

        // This must run last, because it reads areaPoints, startPoint, director and orientation,
        // which are all set above.
        initTileRoundPoint();
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes alter areaPoints.
     */
    public ArrayList<Point> getAreaPoints() {
        return areaPoints;
    }

    // 瓷砖四边形点计算, 缺口计算采用反向生成，然后求两个多边形的相交多边形
    private void initTileRoundPoint() {

        // The helper is given the trimmed area, not polyRect, and row and column are taken from
        // result[0] and result[1].
        WaveLineHelper waveLineHelper = new WaveLineHelper(areaPoints, w, h, spacing);
        // 计算瓷砖数量
        int[] result = waveLineHelper.calculateWaveLineTileCount();
        int row = result[0];
        int column = result[1];
        // 计算波浪线瓷砖补齐路径
        ArrayList<ArrayList<Point>> beforeIntersectTile = new ArrayList<ArrayList<Point>>();
        ArrayList<ArrayList<Point>> beforeIntersectGap = new ArrayList<ArrayList<Point>>();
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                // Both of these directions use the creators' right-to-left case, and the other two
                // use the bottom-to-top case. The tile and gap lists gain one entry each per (i,
                // j), so their indexes match before intersection.
                if (director == DIRECTOR_BOTTOM_TO_TOP || director == DIRECTOR_RIGHT_TO_LEFT) {
                    // 从下向上，从右向左标注正切
                    beforeIntersectTile.add(subTiltTileRoundPointCreator(startPoint.x, startPoint.y, i, j, DIRECTOR_RIGHT_TO_LEFT));
                    beforeIntersectGap.add(subTiltGapRoundPointCreator(startPoint.x, startPoint.y, i, j, DIRECTOR_RIGHT_TO_LEFT));
                } else {
                    // 从上到下，从左向右标注余切
                    beforeIntersectTile.add(subTiltTileRoundPointCreator(startPoint.x, startPoint.y, i, j, DIRECTOR_BOTTOM_TO_TOP));
                    beforeIntersectGap.add(subTiltGapRoundPointCreator(startPoint.x, startPoint.y, i, j, DIRECTOR_BOTTOM_TO_TOP));
                }
            }
        }


        // Each call gets the raw quads, the area and an output list, and its returned TileInfoList
        // replaces the field.
        tileInfoList = GeomTools.polygonIntersect(beforeIntersectTile, areaPoints, intersectTilePoints);
        gapInfoList = GeomTools.polygonIntersect(beforeIntersectGap, areaPoints, intersectGapPoints);
    }

    // 缺口多边形计算器，以正切角为标示，然后与原多边形相交
    public ArrayList<Point> subTiltGapRoundPointCreator(float startX, float startY, int i, int j, int director) {
        ArrayList<Point> item = new ArrayList<Point>();
        Point point0 = new Point();
        Point point1 = new Point();
        Point point2 = new Point();
        Point point3 = new Point();

        float x0 = 0, y0 = 0, x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0;
        switch (director) {
            case DIRECTOR_RIGHT_TO_LEFT:
                if (orientation == WAVE_LINE_HORIZONTAL) {
                    x0 = -(j + 1) * (w + spacing);
                    y0 = 0;
                    x1 = -(j + 1) * w - j * spacing;
                    y1 = 0;
                    x2 = -(j + 1) * w - j * spacing;
                    y2 = h;
                    x3 = -(j + 1) * (w + spacing);
                    y3 = h;
                } else { // 竖向
                    x0 = 0;
                    y0 = -(i + 1) * (w + spacing);
                    x1 = h;
                    y1 = -(i + 1) * (w + spacing);
                    x2 = h;
                    y2 = -(i + 1) * w - i * spacing;
                    x3 = 0;
                    y3 = -(i + 1) * w - i * spacing;
                }
                break;
            case DIRECTOR_LEFT_TO_RIGHT:
                break;
            case DIRECTOR_BOTTOM_TO_TOP:
                if (orientation == WAVE_LINE_HORIZONTAL) {
                    // Bottom-to-top places the strip after the tile: with w = 60 and spacing = 5,
                    // j = 0 gives x 60 to 65.
                    x0 = (j + 1) * w + j * spacing;
                    y0 = 0;
                    x1 = (j + 1) * (w + spacing);
                    y1 = 0;
                    x2 = (j + 1) * (w + spacing);
                    y2 = h;
                    x3 = (j + 1) * w + j * spacing;
                    y3 = h;
                } else { // 竖向
                    x0 = 0;
                    y0 = (i + 1) * w + i * spacing;
                    x1 = h;
                    y1 = (i + 1) * w + i * spacing;
                    x2 = h;
                    y2 = (i + 1) * (w + spacing);
                    x3 = 0;
                    y3 = (i + 1) * (w + spacing);
                }
                break;
            case DIRECTOR_TOP_TO_BOTTOM:
                break;
        }
        // All offsets above are relative, and the start point enters only here.
        point0.set(x0 + startX, y0 + startY);
        point1.set(x1 + startX, y1 + startY);
        point2.set(x2 + startX, y2 + startY);
        point3.set(x3 + startX, y3 + startY);

        item.add(point0);
        item.add(point1);
        item.add(point2);
        item.add(point3);
        return item;
    }

    // 瓷砖四边形点计算器
    public ArrayList<Point> subTiltTileRoundPointCreator(float startX, float startY, int i, int j, int director) {
        ArrayList<Point> item = new ArrayList<Point>();
        Point point0 = new Point();
        Point point1 = new Point();
        Point point2 = new Point();
        Point point3 = new Point();

        float x0 = 0, y0 = 0, x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0;
        switch (director) {
            case DIRECTOR_RIGHT_TO_LEFT:
                if (orientation == WAVE_LINE_HORIZONTAL) {
                    // Tile j spans x from -(j+1)w - j*spacing to -j(w+spacing), so j = 0 ends at
                    // startX and each later tile lies w + spacing further left. y spans 0 to h.
                    x0 = -(j + 1) * w - j * spacing;
                    y0 = 0;
                    x1 = 0 - j * (w + spacing);
                    y1 = 0;
                    x2 = 0 - j * (w + spacing);
                    y2 = h;
                    x3 = -(j + 1) * w - j * spacing;
                    y3 = h;
                } else { // 竖向
                    x0 = 0;
                    y0 = -(i + 1) * w - i * spacing;
                    x1 = h;
                    y1 = -(i + 1) * w - i * spacing;
                    x2 = h;
                    y2 = 0 - i * (w + spacing);
                    x3 = 0;
                    y3 = 0 - i * (w + spacing);
                }
                break;
            case DIRECTOR_LEFT_TO_RIGHT:
                break;
            case DIRECTOR_BOTTOM_TO_TOP:
                if (orientation == WAVE_LINE_HORIZONTAL) {
                    // A full grid: with w = 60, h = 30 and spacing = 5, cell (1, 2) spans x 130 to
                    // 190 and y 35 to 65.
                    x0 = j * (w + spacing);
                    y0 = i * (h + spacing);
                    x1 = (j + 1) * w + j * spacing;
                    y1 = i * (h + spacing);
                    x2 = (j + 1) * w + j * spacing;
                    y2 = (i + 1) * h + i * spacing;
                    x3 = j * (w + spacing);
                    y3 = (i + 1) * h + i * spacing;
                } else { // 竖向
                    // Each tile here is h wide along x and w long along y, so columns step by h +
                    // spacing and rows by w + spacing.
                    x0 = j * (h + spacing);
                    y0 = i * (w + spacing);
                    x1 = (j + 1) * h + j * spacing;
                    y1 = i * (w + spacing);
                    x2 = (j + 1) * h + j * spacing;
                    y2 = (i + 1) * w + i * spacing;
                    x3 = j * (h + spacing);
                    y3 = (i + 1) * w + i * spacing;
                }
                break;
            case DIRECTOR_TOP_TO_BOTTOM:
                break;
        }
        point0.set(x0 + startX, y0 + startY);
        point1.set(x1 + startX, y1 + startY);
        point2.set(x2 + startX, y2 + startY);
        point3.set(x3 + startX, y3 + startY);

        item.add(point0);
        item.add(point1);
        item.add(point2);
        item.add(point3);
        return item;
    }
}
