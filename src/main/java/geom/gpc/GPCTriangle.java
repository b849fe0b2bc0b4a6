/*
 * Holds a triangle's points, starting with an empty list.
 */
package geom.gpc;

import geom.Point;

import java.util.ArrayList;

public class GPCTriangle {
	public ArrayList<Point> points;
	public GPCTriangle(){
		points = new ArrayList<Point>();
	}
}
