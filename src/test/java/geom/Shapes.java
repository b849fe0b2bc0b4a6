/*
 * Builds point lists, contours and axis-aligned rectangles from flat x, y arguments for the tests,
 * measures overlap through Clip, and compares point lists with a 1e-3 tolerance.
 */
package geom;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

/**
 * Builds outlines for the tests from x, y pairs.
 */
public class Shapes {
    public static ArrayList<Point> points(float... xy) {
        ArrayList<Point> points = new ArrayList<Point>();
        // Values are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
        // last x.
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new Point(xy[i], xy[i + 1]));
        }
        return points;
    }

    public static PolySimple poly(ArrayList<Point> points) {
        PolySimple poly = new PolySimple();
        for (Point p : points) {
            poly.add(p);
        }
        return poly;
    }

    public static PolySimple rect(float x, float y, float w, float h) {
        // The corners run from (x, y) along x first, then round: (x,y), (x+w,y), (x+w,y+h),
        // (x,y+h).
        return poly(points(x, y, x + w, y, x + w, y + h, x, y + h));
    }

    /**
     * Area of points' outline that lies inside other's.
     */
    public static float overlap(ArrayList<Point> points, Poly other) {
        // PolyDefault's area subtracts holes, so holes in the intersection do not count.
        return Clip.intersection(poly(points), other).getArea();
    }

    public static void assertPoints(ArrayList<Point> actual, float... xy) {
        // The count is checked first, so a missing or extra point fails here rather than on a
        // later coordinate.
        assertEquals(xy.length / 2, actual.size());
        for (int i = 0; i < actual.size(); i++) {
            assertEquals("x of point " + i, xy[2 * i], actual.get(i).x, 1e-3);
            assertEquals("y of point " + i, xy[2 * i + 1], actual.get(i).y, 1e-3);
        }
    }
}
