/*
 * e discards its arguments, so calls to it produce no output.
 */
package geom.gpc;

public class Logger {
	public final static boolean DEBUG = false;
	
	public static void e(String key, String msg){
	}
}
