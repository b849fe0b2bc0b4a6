/*
 * Runs boolean operations on Poly shapes by turning each operand into one JTS geometry, running a
 * robust overlay and turning the result back into contours. Every public operation goes through
 * overlay, which calls toGeometry on both inputs, then OverlayNGRobust.overlay, then toPoly.
 * toGeometry unions all outer contours and subtracts the union of all hole contours. toPoly emits
 * each result polygon's exterior ring followed by its interior rings, which are flagged as holes.
 * One GeometryFactory is shared by every conversion.
 */
package geom;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.overlayng.OverlayNG;
import org.locationtech.jts.operation.overlayng.OverlayNGRobust;

import java.util.ArrayList;

/**
 * Polygon boolean operations, computed by JTS's robust overlay. Each result is a PolyDefault whose
 * inner polygons are the result's contours, without a repeated closing vertex, holes flagged with
 * isHole.
 */
public class Clip {
    /**
     * A default GeometryFactory uses floating precision, so coordinates are taken as given; the
     * only narrowing is back to float in toContour.
     */
    private static final GeometryFactory FACTORY = new GeometryFactory();

    public static Poly intersection(Poly p1, Poly p2) {
        return overlay(p1, p2, OverlayNG.INTERSECTION);
    }

    public static Poly union(Poly p1, Poly p2) {
        return overlay(p1, p2, OverlayNG.UNION);
    }

    public static Poly xor(Poly p1, Poly p2) {
        return overlay(p1, p2, OverlayNG.SYMDIFFERENCE);
    }

    public static Poly difference(Poly p1, Poly p2) {
        return overlay(p1, p2, OverlayNG.DIFFERENCE);
    }

    private static Poly overlay(Poly p1, Poly p2, int opCode) {
        // Both operands are fully converted before the overlay, and the result may be empty, a
        // Polygon or a MultiPolygon.
        return toPoly(OverlayNGRobust.overlay(toGeometry(p1), toGeometry(p2), opCode));
    }

    /**
     * The union of the outer contours less the union of the holes.
     */
    private static Geometry toGeometry(Poly poly) {
        ArrayList<Geometry> shells = new ArrayList<Geometry>();
        ArrayList<Geometry> holes = new ArrayList<Geometry>();
        for (int i = 0; i < poly.getNumInnerPoly(); i++) {
            Poly inner = poly.getInnerPoly(i);
            // A contour with no vertices is dropped, since its closing coordinate would be null;
            // any contour kept needs at least three vertices, because a JTS ring needs four
            // coordinates with the last equal to the first.
            if (inner.getNumPoints() == 0) {
                continue;
            }
            // One extra slot holds the closing coordinate, so a 4-vertex square becomes 5
            // coordinates.
            Coordinate[] coordinates = new Coordinate[inner.getNumPoints() + 1];
            for (int j = 0; j < inner.getNumPoints(); j++) {
                coordinates[j] = new Coordinate(inner.getX(j), inner.getY(j));
            }
            // The closing slot reuses the first Coordinate object, which meets JTS's rule that a
            // ring ends where it starts.
            coordinates[coordinates.length - 1] = coordinates[0];
            // Every contour becomes a standalone polygon with no interior rings, whether it is a
            // shell or a hole; holes only take effect through the subtraction below.
            Polygon polygon = FACTORY.createPolygon(coordinates);
            (inner.isHole() ? holes : shells).add(polygon);
        }
        // Unioning the shells merges overlapping outer contours so shared area counts once; with
        // no shells, buildGeometry gives an empty geometry and the result is empty.
        Geometry geometry = OverlayNGRobust.union(FACTORY.buildGeometry(shells));
        if (!holes.isEmpty()) {
            // Holes are subtracted from the union of all shells, not from any particular shell:
            // for a 30 × 30 frame with a 10 × 10 hole the result is 900 − 100 = 800.
            geometry = OverlayNGRobust.overlay(geometry, OverlayNGRobust.union(FACTORY.buildGeometry(holes)),
                    OverlayNG.DIFFERENCE);
        }
        return geometry;
    }

    private static PolyDefault toPoly(Geometry geometry) {
        PolyDefault result = new PolyDefault();
        // A single Polygon reports one geometry, itself, so this loop handles both Polygon and
        // MultiPolygon results.
        for (int i = 0; i < geometry.getNumGeometries(); i++) {
            Geometry part = geometry.getGeometryN(i);
            // Parts that are not polygons, and empty polygons, add nothing, so an empty overlay
            // returns a PolyDefault with no contours.
            if (!(part instanceof Polygon) || part.isEmpty()) {
                continue;
            }
            Polygon polygon = (Polygon) part;
            // Each exterior ring is added before its own interior rings, so every hole follows the
            // shell that contains it.
            result.add(toContour(polygon.getExteriorRing(), false));
            for (int j = 0; j < polygon.getNumInteriorRing(); j++) {
                result.add(toContour(polygon.getInteriorRingN(j), true));
            }
        }
        return result;
    }

    private static PolySimple toContour(LinearRing ring, boolean isHole) {
        PolySimple contour = new PolySimple();
        Coordinate[] coordinates = ring.getCoordinates();
        // Stopping one short drops JTS's repeated closing coordinate; the double coordinates are
        // narrowed to float.
        for (int i = 0; i < coordinates.length - 1; i++) {
            contour.add((float) coordinates[i].x, (float) coordinates[i].y);
        }
        contour.setIsHole(isHole);
        return contour;
    }
}
