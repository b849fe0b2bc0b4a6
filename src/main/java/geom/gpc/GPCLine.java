/*
 * A segment from p1 to p2; center holds their midpoint.
 */
package geom.gpc;

import geom.Point;

public class GPCLine {
	public Point p1;
	public Point p2;
	public Point center;
}
