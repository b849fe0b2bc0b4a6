/*
 * Offset level choice: SINGLE or DOUBLE.
 */
package geom.gpc;

public enum OffsetLevel {
	SINGLE,
	DOUBLE
}
