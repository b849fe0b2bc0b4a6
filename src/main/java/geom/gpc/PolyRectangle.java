/*
 * Bounding box: four corner points plus width and height.
 */
package geom.gpc;

import geom.Point;

import java.util.ArrayList;

public class PolyRectangle {
	public ArrayList<Point> points;
	public float w;
	public float h;
}
