/*
 * Holds two static maps shared across the process: string keys to string codes and to bitmaps.
 */
package geom.utils;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapManager {


    public static HashMap<String,String> key_bmpCode_map = new HashMap<String,String>();
    public static HashMap<String,Bitmap> key_bmp_map = new HashMap<String,Bitmap>();

}
