/*
 * Keeps an ordered list of contours and answers two kinds of query. Whole-shape queries (bounds,
 * area, the contributing flag by index) go over the list or pick by index. Vertex access and the
 * hole flag delegate to contour 0, which throws IndexOutOfBoundsException when the list is empty.
 * Boolean operations hand this object to Clip, which reads every contour through getInnerPoly.
 */
package geom;

import java.util.ArrayList;

/**
 * One or more contours, some of which may be holes. Vertex access (getNumPoints, getX, getY) and
 * the hole flag read the first contour.
 */
public class PolyDefault implements Poly {
    /**
     * Contours are kept in insertion order and by reference, so the index here is the polyIndex
     * used by getInnerPoly, isContributing and setContributing.
     */
    private ArrayList<Poly> polys = new ArrayList<Poly>();

    public void clear() {
        polys.clear();
    }

    /**
     * Appends a vertex to the only contour, starting it when there is none.
     */
    public void add(float x, float y) {
        add(new Point(x, y));
    }

    public void add(Point point) {
        // The first vertex starts a PolySimple, and later vertices go to that one contour; once
        // there are two or more contours, there is no single contour to extend, so the call
        // throws.
        if (polys.isEmpty()) {
            polys.add(new PolySimple());
        } else if (polys.size() > 1) {
            throw new IllegalStateException("add a vertex to one of the contours instead");
        }
        polys.get(0).add(point);
    }

    /**
     * Adds each contour of poly.
     */
    public void add(Poly poly) {
        // A PolySimple reports itself as its only inner polygon, so the object itself is stored; a
        // PolyDefault contributes its contours one by one, which flattens any nesting.
        for (int i = 0; i < poly.getNumInnerPoly(); i++) {
            polys.add(poly.getInnerPoly(i));
        }
    }

    public boolean isEmpty() {
        return polys.isEmpty();
    }

    public Rectangle2D getBounds() {
        // An empty list gives the same all-zero box that an empty PolySimple gives.
        if (polys.isEmpty()) {
            return new Rectangle2D(0, 0, 0, 0);
        }
        // Seeding from the first contour keeps the minimum and maximum off zero. For contours
        // spanning (0,20)–(10,30) and (20,20)–(30,30), the result is x 0, y 20, width 30, height
        // 10.
        Rectangle2D first = polys.get(0).getBounds();
        float minX = first.getX(), minY = first.getY();
        float maxX = minX + first.getWidth(), maxY = minY + first.getHeight();
        for (Poly poly : polys) {
            Rectangle2D r = poly.getBounds();
            minX = Math.min(minX, r.getX());
            minY = Math.min(minY, r.getY());
            maxX = Math.max(maxX, r.getX() + r.getWidth());
            maxY = Math.max(maxY, r.getY() + r.getHeight());
        }
        return new Rectangle2D(minX, minY, maxX - minX, maxY - minY);
    }

    public Poly getInnerPoly(int polyIndex) {
        return polys.get(polyIndex);
    }

    public int getNumInnerPoly() {
        return polys.size();
    }

    public int getNumPoints() {
        // Only contour 0 is read, even when there are several.
        return polys.get(0).getNumPoints();
    }

    public float getX(int index) {
        return polys.get(0).getX(index);
    }

    public float getY(int index) {
        return polys.get(0).getY(index);
    }

    public boolean isHole() {
        return polys.get(0).isHole();
    }

    public void setIsHole(boolean isHole) {
        polys.get(0).setIsHole(isHole);
    }

    public boolean isContributing(int polyIndex) {
        // Each stored contour is asked with index 0, the only index a PolySimple accepts.
        return polys.get(polyIndex).isContributing(0);
    }

    public void setContributing(int polyIndex, boolean contributes) {
        polys.get(polyIndex).setContributing(0, contributes);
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
     * Area of the outer contours less their holes.
     */
    public float getArea() {
        float area = 0;
        for (Poly poly : polys) {
            // Contour areas are always positive, so the sign comes from the hole flag: a 30 × 30
            // shell with a 10 × 10 hole gives 900 − 100 = 800.
            area += poly.isHole() ? -poly.getArea() : poly.getArea();
        }
        return area;
    }
}
