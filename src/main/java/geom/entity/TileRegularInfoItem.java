/*
 * Pairs a tile's outline points with the bitmap drawn for it.
 */
package geom.entity;

import android.graphics.Bitmap;

import geom.Point;

import java.util.ArrayList;

public class TileRegularInfoItem {
    public ArrayList<Point> regular_points;
    public Bitmap regular_bmp;
}
