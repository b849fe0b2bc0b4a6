/*
 * Checks Clip's four operations on squares, a U shape and a framed hole, by area, contour count
 * and vertex sets. Vertices are compared as sets because JTS picks the winding and the starting
 * vertex of each ring.
 */
package geom;

import static geom.Shapes.points;
import static geom.Shapes.poly;
import static geom.Shapes.rect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class ClipTest {

    /**
     * Each key is the float text of a vertex, such as "5.0,5.0"; the set ignores vertex order and
     * collapses repeats.
     */
    private static Set<String> vertices(Poly contour) {
        Set<String> set = new HashSet<String>();
        for (int i = 0; i < contour.getNumPoints(); i++) {
            set.add(contour.getX(i) + "," + contour.getY(i));
        }
        return set;
    }

    private static Set<String> set(String... vertices) {
        return new HashSet<String>(java.util.Arrays.asList(vertices));
    }

    @Test
    public void overlappingSquaresGiveIntersectionUnionXorAndDifference() {
        Poly a = rect(0, 0, 10, 10);
        // The second square overlaps the first on the 5 × 5 square from (5,5) to (10,10).
        Poly b = rect(5, 5, 10, 10);

        Poly intersection = Clip.intersection(a, b);
        assertTrue(intersection instanceof PolyDefault);
        assertEquals(1, intersection.getNumInnerPoly());
        assertEquals(set("5.0,5.0", "10.0,5.0", "10.0,10.0", "5.0,10.0"), vertices(intersection.getInnerPoly(0)));
        assertEquals(25, intersection.getArea(), 1e-3);

        Poly union = a.union(b);
        assertEquals(1, union.getNumInnerPoly());
        assertEquals(set("0.0,0.0", "10.0,0.0", "10.0,5.0", "15.0,5.0", "15.0,15.0", "5.0,15.0", "5.0,10.0",
                "0.0,10.0"), vertices(union.getInnerPoly(0)));
        // 100 + 100 − 25 = 175.
        assertEquals(175, union.getArea(), 1e-3);

        Poly xor = a.xor(b);
        // 175 − 25 = 150; the result holds the two L-shaped remainders, however JTS splits them
        // into contours, and none of them is a hole.
        assertEquals(150, xor.getArea(), 1e-3);
        for (int i = 0; i < xor.getNumInnerPoly(); i++) {
            assertFalse(xor.getInnerPoly(i).isHole());
        }

        Poly difference = a.difference(b);
        assertEquals(1, difference.getNumInnerPoly());
        assertEquals(set("0.0,0.0", "10.0,0.0", "10.0,5.0", "5.0,5.0", "5.0,10.0", "0.0,10.0"),
                vertices(difference.getInnerPoly(0)));
        // 100 − 25 = 75, an L shape with six corners.
        assertEquals(75, difference.getArea(), 1e-3);
    }

    @Test
    public void uShapeCutBySquareGivesTwoContours() {
        // A 30 × 30 square with a 10-wide notch over x 10–20, y 10–30: 900 − 200 = 700.
        Poly u = poly(points(0, 0, 30, 0, 30, 30, 20, 30, 20, 10, 10, 10, 10, 30, 0, 30));
        // The band over y 20–40 crosses only the two arms of the U above the notch's floor,
        // leaving two 10 × 10 squares of 200 in all.
        Poly cut = u.intersection(rect(0, 20, 30, 20));

        assertEquals(2, cut.getNumInnerPoly());
        Set<Set<String>> contours = new HashSet<Set<String>>();
        for (int i = 0; i < 2; i++) {
            assertEquals(4, cut.getInnerPoly(i).getNumPoints());
            contours.add(vertices(cut.getInnerPoly(i)));
        }
        assertTrue(contours.contains(set("0.0,20.0", "10.0,20.0", "10.0,30.0", "0.0,30.0")));
        assertTrue(contours.contains(set("20.0,20.0", "30.0,20.0", "30.0,30.0", "20.0,30.0")));
        assertEquals(200, cut.getArea(), 1e-3);
        // The bounds cover both contours, not only the first.
        Rectangle2D bounds = cut.getBounds();
        assertEquals(0, bounds.getX(), 0);
        assertEquals(20, bounds.getY(), 0);
        assertEquals(30, bounds.getWidth(), 0);
        assertEquals(10, bounds.getHeight(), 0);
    }

    @Test
    public void holesAreSubtractedAndComeBackFlagged() {
        PolyDefault frame = new PolyDefault();
        // The rectangle is stored as one contour, and the hole added next becomes a second
        // contour.
        frame.add(rect(0, 0, 30, 30));
        PolySimple hole = rect(10, 10, 10, 10);
        hole.setIsHole(true);
        frame.add(hole);
        // 900 − 100 for the shell less its hole.
        assertEquals(800, frame.getArea(), 1e-3);

        // The clip square contains the whole frame, so the result is the frame again, with the
        // hole coming back as an interior ring flagged by isHole.
        Poly result = Clip.intersection(frame, rect(-5, -5, 40, 40));

        assertEquals(2, result.getNumInnerPoly());
        int holes = 0;
        for (int i = 0; i < 2; i++) {
            if (result.getInnerPoly(i).isHole()) {
                holes++;
                assertEquals(set("10.0,10.0", "20.0,10.0", "20.0,20.0", "10.0,20.0"), vertices(result.getInnerPoly(i)));
            }
        }
        assertEquals(1, holes);
        assertEquals(800, result.getArea(), 1e-3);
        // The 5 × 5 square lies inside the hole (12–17 within 10–20), so nothing remains and the
        // result has no contours.
        assertEquals(0, Clip.intersection(frame, rect(12, 12, 5, 5)).getNumInnerPoly());
    }
}
