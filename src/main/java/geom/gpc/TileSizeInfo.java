/*
 * Carries a tile size w by h, a count and two point lists through an Android Parcel, writing and
 * reading the same five fields in the same order.
 */
package geom.gpc;

import android.os.Parcel;
import android.os.Parcelable;

import geom.Point;

import java.util.ArrayList;

public class TileSizeInfo implements Parcelable {
  float w=0, h=0;
  // 相交点信息
  public ArrayList<Point> points = null;

  // 原始点信息
  public ArrayList<Point> original_points = null;

  public int count = 0;

  public TileSizeInfo() {
  }

  public TileSizeInfo(float w, float h, ArrayList<Point> points,int count) {
    this.w = w;
    this.h = h;
    this.points = points;
    this.count = count;
  }

  /**
   * Reads must follow writeToParcel's order: w, h, points, original_points, count. Changing one
   * side alone shifts every later field.
   */
  protected TileSizeInfo(Parcel in) {
    w = in.readFloat();
    h = in.readFloat();
    points = in.createTypedArrayList(Point.CREATOR);
    original_points = in.createTypedArrayList(Point.CREATOR);
    count = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(w);
    dest.writeFloat(h);
    dest.writeTypedList(points);
    dest.writeTypedList(original_points);
    dest.writeInt(count);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<TileSizeInfo> CREATOR = new Creator<TileSizeInfo>() {
    @Override
    public TileSizeInfo createFromParcel(Parcel in) {
      return new TileSizeInfo(in);
    }

    @Override
    public TileSizeInfo[] newArray(int size) {
      return new TileSizeInfo[size];
    }
  };

  /**
   * The copy shares the same points list object rather than copying it, and its original_points
   * stays null.
   */
  public TileSizeInfo copy() {
    return new TileSizeInfo(w,h,points,count);
  }
}
