/*
 * Checks GeomTools' clipping of tiles by an outline, bounding boxes, offsets, line and circle
 * intersection, RoundPointHelper's point tests, rotation and tilt counts, and the row shifting of
 * TModeTile. Results are compared with exact points or areas, worked out from the inputs in the
 * comments beside each case.
 */
package geom.gpc;

import static geom.Shapes.assertPoints;
import static geom.Shapes.points;
import static geom.Shapes.poly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import geom.Point;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class GeomToolsTest {

    @Test
    public void polygonIntersectClipsTilesByAnLShapedOutline() {
        // A 20 × 20 square missing the quarter beyond (10,10), 300 square units in all.
        ArrayList<Point> outline = points(0, 0, 20, 0, 20, 10, 10, 10, 10, 20, 0, 20);
        ArrayList<Point> inside = points(1, 1, 5, 1, 5, 5, 1, 5);
        ArrayList<Point> acrossNotch = points(5, 5, 15, 5, 15, 15, 5, 15);
        ArrayList<Point> outside = points(12, 12, 18, 12, 18, 18, 12, 18);
        ArrayList<ArrayList<Point>> result = new ArrayList<ArrayList<Point>>();

        // The tile outside the outline is dropped, and the kept tiles keep their input order.
        TileInfoList info = GeomTools.polygonIntersect(
                new ArrayList<ArrayList<Point>>(Arrays.asList(inside, outside, acrossNotch)), outline, result);

        assertEquals(2, result.size());
        assertEquals(result, info.intersect_point);
        assertEquals(2, info.original_point.size());
        // The original entries are the caller's own lists, not copies.
        assertSame(inside, info.original_point.get(0));
        assertSame(acrossNotch, info.original_point.get(1));
        assertEquals(16, poly(result.get(0)).getArea(), 1e-3);
        assertEquals(4, result.get(0).size());
        // 100 − 25: the 10 × 10 tile loses the 5 × 5 corner from 10 to 15, which leaves six
        // vertices.
        assertEquals(75, poly(result.get(1)).getArea(), 1e-3);
        assertEquals(6, result.get(1).size());
        for (Point p : result.get(1)) {
            assertFalse(p.x > 10 && p.y > 10);
        }
    }

    @Test
    public void boundsOffsetsAndPointTests() {
        // The box's corners run min-min, max-min, max-max, min-max; for these inputs the width is
        // 3 and the height is 4.
        PolyRectangle bound = GeomTools.getPolyBound(points(1, 2, 4, 6));
        assertPoints(bound.points, 1, 2, 4, 2, 4, 6, 1, 6);
        assertEquals(3, bound.w, 0);
        assertEquals(4, bound.h, 0);
        // -1 is an ordinary coordinate, not a mark for "no point yet"
        bound = GeomTools.getPolyBound(points(-1, 5, 3, 2, 4, 8));
        assertPoints(bound.points, -1, 2, 4, 2, 4, 8, -1, 8);

        ArrayList<Point> square = points(0, 0, 2, 0, 2, 2, 0, 2);
        assertTrue(GeomTools.isInPolygon(square, new Point(1, 1)));
        assertFalse(GeomTools.isInPolygon(square, new Point(3, 1)));
        assertFalse(GeomTools.isInPolygon(square, new Point(1, -1)));

        ArrayList<Point> wall = points(0, 0, 10, 0, 10, 10, 0, 10);
        ArrayList<Point> inward = new ArrayList<Point>();
        // Offsetting inward by 1 moves every side of the 10 × 10 square in to 1..9, and the output
        // starts at (9,1).
        GeomTools.polygonOffset(inward, wall, 1, OffsetType.OFFSET_IN);
        assertPoints(inward, 9, 1, 9, 9, 1, 9, 1, 1);
        ArrayList<Point> outward = new ArrayList<Point>();
        GeomTools.polygonOffset(outward, wall, 1, OffsetType.OFFSET_OUT);
        // Offsetting outward by 1 gives −1..11, again starting at the corner with the largest x
        // and smallest y.
        assertPoints(outward, 11, -1, 11, 11, -1, 11, -1, -1);
    }

    @Test
    public void lineOffsetAndCircleIntersection() {
        ArrayList<GPCLine> horizontal = GeomTools.lineOffset(new Point(0, 0), new Point(10, 0), 2);
        assertPoints(points(horizontal.get(0).p1.x, horizontal.get(0).p1.y, horizontal.get(0).p2.x,
                horizontal.get(0).p2.y, horizontal.get(1).p1.x, horizontal.get(1).p1.y, horizontal.get(1).p2.x,
                horizontal.get(1).p2.y), 0, -2, 10, -2, 10, 2, 0, 2);
        // The centre is the midpoint of the first offset line.
        assertPoints(points(horizontal.get(0).center.x, horizontal.get(0).center.y), 5, -2);

        ArrayList<GPCLine> vertical = GeomTools.lineOffset(new Point(0, 0), new Point(0, 10), 2);
        assertPoints(points(vertical.get(0).p1.x, vertical.get(0).p1.y, vertical.get(0).p2.x, vertical.get(0).p2.y,
                vertical.get(1).p1.x, vertical.get(1).p1.y, vertical.get(1).p2.x, vertical.get(1).p2.y),
                2, 0, 2, 10, -2, 10, -2, 0);

        // The arguments read as a circle's centre and radius, then two points on the line: radius
        // 5 about the origin on the x axis gives ±5.
        assertPoints(GeomTools.getLineAndCircleIntersection(0, 0, 5, -10, 0, 10, 0), 5, 0, -5, 0);
        // On the circle of radius 5 about (3,4), the line x = 7 is 4 away from the centre, so y =
        // 4 ± 3, giving 7 and 1.
        assertPoints(GeomTools.getLineAndCircleIntersection(3, 4, 5, 7, 0, 7, 10), 7, 7, 7, 1);
    }

    @Test
    public void pointRelationToPolygonAndRotation() {
        ArrayList<Point> square = points(0, 0, 10, 0, 10, 10, 0, 10);
        RectF rect = new RectF(0, 0, 10, 10);
        // The result is 1 for a point inside, 0 on an edge or a vertex, and −1 outside.
        assertEquals(1, RoundPointHelper.PointRelationToPolygon(square, rect, new Point(5, 5)));
        assertEquals(0, RoundPointHelper.PointRelationToPolygon(square, rect, new Point(10, 5)));
        assertEquals(0, RoundPointHelper.PointRelationToPolygon(square, rect, new Point(0, 0)));
        assertEquals(-1, RoundPointHelper.PointRelationToPolygon(square, rect, new Point(15, 5)));
        ArrayList<Point> notched = points(0, 0, 10, 0, 10, 5, 5, 5, 5, 10, 0, 10);
        // (8,8) is inside the rectangle but in the notched polygon's missing corner, so the
        // polygon, not the rectangle, decides.
        assertEquals(-1, RoundPointHelper.PointRelationToPolygon(notched, rect, new Point(8, 8)));
        // The polygon list must come out of these calls unchanged.
        assertPoints(square, 0, 0, 10, 0, 10, 10, 0, 10);

        RoundPointHelper helper = new RoundPointHelper(1, 1, 0, 0, 1, 1, 0, 0, 0);
        // Rotation is about the second point: (1,0) turned π/2 about the origin goes to (0,1), and
        // (3,2) turned π about (2,2) goes to (1,2).
        Point rotated = helper.rotateP2P(new Point(1, 0), new Point(0, 0), Math.PI / 2);
        assertPoints(points(rotated.x, rotated.y), 0, 1);
        rotated = helper.rotateP2P(new Point(3, 2), new Point(2, 2), Math.PI);
        assertPoints(points(rotated.x, rotated.y), 1, 2);

        // the diagonal step of a 2 × 2 tile with gaps 1 across and 2 down is 5, so 10 takes 2
        assertEquals(Arrays.toString(new int[]{2, 2}),
                Arrays.toString(new RoundPointHelper(2, 2, 1, 2, 10, 10, 0, 0, 0).calculateTiltForVertex()));
    }

    @Test
    public void tModeTileShiftsEachRowByTheOffset() {
        // 60 × 30 tiles, gaps 2, on a 120 × 128 wall: 3 tiles a row (one extra), 4 rows. Each row
        // shifts 25 further left, less a tile width once the shift passes it: 0, 25, 50, 15.
        ArrayList<ArrayList<Point>> tiles = new TModeTile(60, 30, 2, 2, 120, 128, 0, 0, 25).getTilePoints();

        // 4 rows of 3 tiles, listed row by row.
        assertEquals(12, tiles.size());
        assertPoints(tiles.get(0), 0, 0, 60, 0, 60, 30, 0, 30);
        // The third tile starts at 2 × 62, one tile width plus one gap per step.
        assertPoints(tiles.get(2), 124, 0, 184, 0, 184, 30, 124, 30);
        assertPoints(tiles.get(3), -25, 32, 35, 32, 35, 62, -25, 62);
        assertPoints(tiles.get(6), -50, 64, 10, 64, 10, 94, -50, 94);
        // The fourth row's shift is 75, which passes the 60-unit width, so it becomes 75 − 60 =
        // 15.
        assertPoints(tiles.get(9), -15, 96, 45, 96, 45, 126, -15, 126);

        // From the bottom-right corner the same rows are turned half round the wall's centre.
        TModeTile fromRightBottom = new TModeTile(60, 30, 2, 2, 120, 128, 0, 0, 25);
        // rightBottom must run before getTilePoints to take effect.
        fromRightBottom.rightBottom();
        tiles = fromRightBottom.getTilePoints();
        assertEquals(12, tiles.size());
        // Each point (x, y) maps to (120 − x, 128 − y), so (0,0) goes to (120,128) and (−25,32) to
        // (145,96).
        assertPoints(tiles.get(0), 120, 128, 60, 128, 60, 98, 120, 98);
        assertPoints(tiles.get(3), 145, 96, 85, 96, 85, 66, 145, 66);
    }
}
