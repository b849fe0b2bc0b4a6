/*
 * Integer codes for an anchor position (0 to 8) and for a laying mode (STRAIGHT or TILT). Both
 * groups start at 0, so a value can only be read correctly when the caller knows which group is
 * meant.
 */
package geom.gpc;

public class GPCConfig {
	public final static int FROM_LEFT_TOP = 0;

	public final static int FROM_RIGHT_TOP = 1;

	public final static int FROM_LEFT_BOTTOM = 2;

	public final static int FROM_RIGHT_BOTTOM = 3;
	
	public final static int FROM_MIDDLE_TOP = 4;
	
	public final static int FROM_MIDDLE_LEFT = 5;
	
	public final static int FROM_MIDDLE_RIGHT = 6;
	
	public final static int FROM_MIDDLE_BOTTOM = 7;
	
	public final static int FROM_MIDDLE =8;
	
	public final static int STRAIGHT = 0;
	
	public final static int TILT = 1;
}
