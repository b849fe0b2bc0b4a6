/*
 * Holds a box by its corner and its size, fixed at construction; PolySimple and PolyDefault build
 * it from minimum and maximum coordinates, so width and height are never negative there, and an
 * empty shape gives all zeros.
 */
package geom;

/**
 * Axis-aligned box: (x, y) is the corner with the smallest coordinates.
 */
public class Rectangle2D {
    private float x;
    private float y;
    private float width;
    private float height;

    public Rectangle2D(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
