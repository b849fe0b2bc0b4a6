/*
 * Direction for polygonOffset: inward or outward.
 */
package geom.gpc;

public  enum OffsetType{
	OFFSET_IN,
	OFFSET_OUT
}
