package geom.gpc;

import geom.Point;

import java.util.ArrayList;

/**
 * Lays rows of w by h tiles over the wall from (startX, startY), shifting each row further left by
 * offset. The constructor fills tilePoints through leftTop; rightBottom refills it from the
 * opposite corner.
 */
public class TModeTile {
    private float w, h;
    private float spacingX, spacingY;
    private float mWallWidth, mWallHeight;
    private float startX, startY;
    private float offset;

    /**
     * a is the horizontal spacing and b is the vertical spacing.
     */
    public TModeTile(float w, float h, float a, float b, float mWallWidth, float mWallHeight, float startX, float startY, float offset) {
        this.w = w;
        this.h = h;
        this.spacingX = a;
        this.spacingY = b;
        this.mWallWidth = mWallWidth;
        this.mWallHeight = mWallHeight;
        this.startX = startX;
        this.startY = startY;
        this.offset = offset;
        leftTop();
    }

    private ArrayList<ArrayList<Point>> tilePoints = new ArrayList<ArrayList<Point>>();

    public ArrayList<ArrayList<Point>> getTilePoints() {
        return tilePoints;
    }

    /**
     * 以右下的点为起始点，生成路径
     */
    public void rightBottom() {
        // This replaces the constructor's leftTop tiles with the same rows turned half round the
        // wall's centre, so they start at the bottom-right corner and shift right row by row.
        tilePoints.clear();
        float endX = 2 * startX + mWallWidth;
        float endY = 2 * startY + mWallHeight;
        int[] result = calculateTileCountForVertex();
        int row = result[0];
        int column = result[1];
        // One extra column is added because rows are shifted left by up to a tile width.
        column += 1;

        float rowShift = -offset;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                ArrayList<Point> item = new ArrayList<Point>();
                Point point0 = new Point();
                Point point1 = new Point();
                Point point2 = new Point();
                Point point3 = new Point();

                float x0 = j * (w + spacingX) + startX;
                float y0 = i * (h + spacingY) + startY;
                float x1 = (j + 1) * w + j * spacingX + startX;
                float y1 = i * (h + spacingY) + startY;
                float x2 = (j + 1) * w + j * spacingX + startX;
                float y2 = (i + 1) * h + i * spacingY + startY;
                float x3 = j * (w + spacingX) + startX;
                float y3 = (i + 1) * h + i * spacingY + startY;

                // This uses the same row shift as leftTop.
                if (j == 0) {
                    rowShift = rowShift + offset;
                    if ((x1 - rowShift) < startX) {
                        rowShift = startX - (x1 - rowShift);
                    }
                }
                point0.set(endX - x0 + rowShift, endY - y0);
                point1.set(endX - x1 + rowShift, endY - y1);
                point2.set(endX - x2 + rowShift, endY - y2);
                point3.set(endX - x3 + rowShift, endY - y3);

                item.add(point0);
                item.add(point1);
                item.add(point2);
                item.add(point3);
                tilePoints.add(item);
            }
        }
    }

    /**
     * 以左上的点为起始点，生成路径
     */
    public void leftTop() {
        int[] result = calculateTileCountForVertex();
        int row = result[0];
        int column = result[1];
        // One extra column keeps the right end reached after the row is shifted left.
        column += 1;

        float rowShift = -offset;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                ArrayList<Point> item = new ArrayList<Point>();
                Point point0 = new Point();
                Point point1 = new Point();
                Point point2 = new Point();
                Point point3 = new Point();

                float x0 = j * (w + spacingX) + startX;
                float y0 = i * (h + spacingY) + startY;
                float x1 = (j + 1) * w + j * spacingX + startX;
                float y1 = i * (h + spacingY) + startY;
                float x2 = (j + 1) * w + j * spacingX + startX;
                float y2 = (i + 1) * h + i * spacingY + startY;
                float x3 = j * (w + spacingX) + startX;
                float y3 = (i + 1) * h + i * spacingY + startY;

                // rowShift grows by offset each row, and drops by w once the first tile's right
                // edge would land left of startX. With w=60 and offset=25 the shifts are 0, 25,
                // 50, 15, 40, 65, 5. Because only one subtraction is made, the shift stays at most
                // w only while offset is at most w.
                if (j == 0) {
                    rowShift = rowShift + offset;
                    if ((x1 - rowShift) < startX) {
                        rowShift = startX - (x1 - rowShift);
                    }
                }
                point0.set(x0 - rowShift, y0);
                point1.set(x1 - rowShift, y1);
                point2.set(x2 - rowShift, y2);
                point3.set(x3 - rowShift, y3);

                item.add(point0);
                item.add(point1);
                item.add(point2);
                item.add(point3);
                tilePoints.add(item);
            }
        }
    }

    private int[] calculateTileCountForVertex() {
        int numberX, numberY;
        float dx, dy;
        int column = 0, row = 0;
        dx = (w + spacingX);
        dy = (h + spacingY);
        // This rounds up the wall length over the stride. 1000 / (60 + 2) leaves a remainder, so
        // it gives 17, while an exact fit adds no extra tile.
        numberX = (int) (mWallWidth / dx);
        if (mWallWidth % dx > 0) {
            column = numberX + 1;
        } else {
            column = numberX;
        }
        numberY = (int) (mWallHeight / dy);
        if (mWallHeight % dy > 0) {
            row = numberY + 1;
        } else {
            row = numberY;
        }
        return new int[]{row, column};
    }
}
