/*
 * Parcelable holder for one tile's cutting data: a count, a name, a width and height, a map of
 * TileSizeInfo entries by string key, and a bitmap. The Parcel constructor and writeToParcel must
 * read and write fields in the same order. Any change to one needs the same change to the other,
 * or fields will load with shifted values.
 */
package geom.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import geom.gpc.TileSizeInfo;

import java.util.HashMap;

public class TileCuttingList implements Parcelable{

    public HashMap<String, TileSizeInfo> regular_map = new HashMap<>();
    public Bitmap bitmap;
    public int tile_count;
    public String tile_name;
    public float tile_width;
    public float tile_height;


    /**
     * Reads int, string, float, float, map, parcelable, which is exactly the order writeToParcel
     * writes them. TileSizeInfo's class loader lets the map's values be rebuilt.
     */
    protected TileCuttingList(Parcel in) {
        tile_count = in.readInt();
        tile_name = in.readString();
        tile_width = in.readFloat();
        tile_height = in.readFloat();
        regular_map = in.readHashMap(TileSizeInfo.class.getClassLoader());
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());

    }

    public static final Creator<TileCuttingList> CREATOR = new Creator<TileCuttingList>() {
        @Override
        public TileCuttingList createFromParcel(Parcel in) {
            return new TileCuttingList(in);
        }

        @Override
        public TileCuttingList[] newArray(int size) {
            return new TileCuttingList[size];
        }
    };

    /**
     * The no-argument form leaves regular_map as an empty map and bitmap as null, ready for
     * callers to fill in.
     */
    public TileCuttingList(){
        super();
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here fixes the layout that the Parcel constructor reads back.
        dest.writeInt(tile_count);
        dest.writeString(tile_name);
        dest.writeFloat(tile_width);
        dest.writeFloat(tile_height);
        dest.writeMap(regular_map);
        dest.writeParcelable(bitmap,1);

    }
}
