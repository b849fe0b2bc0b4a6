package ndk;

public class GPCTest {
    static {
        // Native calls throw UnsatisfiedLinkError unless this library loads first.
        System.loadLibrary("tilelib");
    }

    public native static int intersect(float[] points0, float[] points1, float[] crud0, float[] crud1);
    public native static float[] getContourPoint(int index);
}
