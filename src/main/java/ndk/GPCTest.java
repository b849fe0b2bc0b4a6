/*
 * Declares two native static methods implemented in the tilelib library, which is loaded when the
 * class initializes.
 */
package ndk;

public class GPCTest {
    static {
        System.loadLibrary("tilelib");
    }

    public native static int intersect(float[] subjectX, float[] subjectY, float[] clipX, float[] clipY);
    public native static float[] getContourPoint(int index);
}
