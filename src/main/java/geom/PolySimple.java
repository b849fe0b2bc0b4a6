/*
 * Holds the ordered vertices of one contour, plus a hole flag and a contributing flag. It acts as
 * a Poly whose only inner polygon is itself, so Clip and PolyDefault can treat it like any other
 * polygon. The contour is implicitly closed: the last vertex joins the first, and no vertex is
 * repeated.
 */
package geom;

import java.util.ArrayList;

/**
 * One contour. Its only inner polygon is itself, at index 0.
 */
public class PolySimple implements Poly {
    /**
     * add(Point) stores the caller's object, so later changes to that Point move this vertex too.
     */
    private ArrayList<Point> points = new ArrayList<Point>();
    private boolean isHole = false;
    /**
     * The contributing flag starts true and changes only through setContributing.
     */
    private boolean contributes = true;

    public void clear() {
        points.clear();
    }

    public void add(float x, float y) {
        points.add(new Point(x, y));
    }

    public void add(Point point) {
        points.add(point);
    }

    /**
     * A simple polygon holds one contour only; use PolyDefault to collect several.
     */
    public void add(Poly poly) {
        throw new IllegalStateException("PolySimple holds one contour only");
    }

    public boolean isEmpty() {
        return points.isEmpty();
    }

    public Rectangle2D getBounds() {
        if (points.isEmpty()) {
            return new Rectangle2D(0, 0, 0, 0);
        }
        // Seeding from the first vertex keeps the minimum and maximum off zero when all
        // coordinates are negative or all are positive.
        float minX = points.get(0).x, maxX = minX;
        float minY = points.get(0).y, maxY = minY;
        for (Point p : points) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        return new Rectangle2D(minX, minY, maxX - minX, maxY - minY);
    }

    public Poly getInnerPoly(int polyIndex) {
        if (polyIndex != 0) {
            // Any index other than 0 throws, which is how the contributing methods check their
            // argument.
            throw new IndexOutOfBoundsException("PolySimple has only inner polygon 0");
        }
        return this;
    }

    public int getNumInnerPoly() {
        return 1;
    }

    public int getNumPoints() {
        return points.size();
    }

    public float getX(int index) {
        return points.get(index).x;
    }

    public float getY(int index) {
        return points.get(index).y;
    }

    public boolean isHole() {
        return isHole;
    }

    public void setIsHole(boolean isHole) {
        this.isHole = isHole;
    }

    public boolean isContributing(int polyIndex) {
        // The call is made only to reject indexes other than 0; its result is unused.
        getInnerPoly(polyIndex);
        return contributes;
    }

    public void setContributing(int polyIndex, boolean contributes) {
        getInnerPoly(polyIndex);
        this.contributes = contributes;
    }

    public Poly intersection(Poly other) {
        return Clip.intersection(this, other);
    }

    public Poly union(Poly other) {
        return Clip.union(this, other);
    }

    public Poly xor(Poly other) {
        return Clip.xor(this, other);
    }

    public Poly difference(Poly other) {
        return Clip.difference(this, other);
    }

    /**
     * Shoelace area of the contour, whatever its winding.
     */
    public float getArea() {
        int size = points.size();
        double sum = 0;
        for (int i = 0; i < size; i++) {
            Point p0 = points.get(i);
            // The modulo joins the last vertex back to the first, which closes the contour without
            // a repeated vertex.
            Point p1 = points.get((i + 1) % size);
            // Products are taken in double to cut float rounding. For the square (0,0) (10,0)
            // (10,10) (0,10) the terms are 0, 100, 100 and 0, so the sum is 200 and the area is
            // 100; with no vertices the loop never runs and the area is 0.
            sum += (double) p0.x * p1.y - (double) p1.x * p0.y;
        }
        // Taking the absolute value makes clockwise and counter-clockwise contours give the same
        // area; PolyDefault applies the sign for holes.
        return (float) Math.abs(sum / 2);
    }
}
