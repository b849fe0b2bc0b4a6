/*
 * Corner styles for offsetting: TILT or SQUARE.
 */
package geom.gpc;

public enum OffsetCornerType {
	TILT,
	SQUARE
}
