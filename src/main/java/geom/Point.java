/*
 * A mutable float vertex that can travel in an Android Parcel, written as x then y and read back
 * in the same order by the protected constructor, which CREATOR calls.
 */
package geom;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A vertex. Parcelable for TileSizeInfo's point lists, Serializable for TileInfoList.
 */
public class Point implements Parcelable, Serializable {
    /**
     * The fields are public and are read directly by PolySimple and by the test helpers, so a
     * change here moves every contour that holds this object.
     */
    public float x;
    public float y;

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Reads in the order writeToParcel writes: x, y.
     */
    protected Point(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }

    /**
     * The write order must match the read order in the Parcel constructor, or x and y come back
     * swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its exact name when it unparcels a Point, so it must stay
     * public, static and called CREATOR.
     */
    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new Point[size];
        }
    };
}
