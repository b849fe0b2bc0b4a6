/*
 * Contract for a polygon that may hold inner polygons. Points are read by index with getX and
 * getY. Inner polygons can be flagged as holes and as contributing. It also exposes bounds and
 * area, and intersection, union, xor and difference each return the result as a Poly.
 */
package geom;

public interface Poly {
    public abstract void clear();

    public abstract void add(float x, float y);

    public abstract void add(Point point);

    public abstract void add(Poly poly);

    public abstract boolean isEmpty();

    public abstract Rectangle2D getBounds();

    public abstract Poly getInnerPoly(int polyIndex);

    public abstract int getNumInnerPoly();

    public abstract int getNumPoints();

    public abstract float getX(int index);

    public abstract float getY(int index);

    public abstract boolean isHole();

    public abstract void setIsHole(boolean isHole);

    public abstract boolean isContributing(int polyIndex);

    public abstract void setContributing(int polyIndex, boolean contributes);

    public abstract Poly intersection(Poly other);

    public abstract Poly union(Poly other);

    public abstract Poly xor(Poly other);

    public abstract Poly difference(Poly other);

    public abstract float getArea();
}
