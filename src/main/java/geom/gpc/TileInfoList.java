/*
 * Holds tile results: a list of original point lists, a list of intersected ones and an
 * integer-to-string map, all created empty by the constructor.
 */
package geom.gpc;

import geom.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TileInfoList implements Serializable {
    public ArrayList<ArrayList<Point>> original_point;
    public ArrayList<ArrayList<Point>> intersect_point;
    public HashMap<Integer, String> key_bmpCode_map;

    public TileInfoList() {
        original_point = new ArrayList<ArrayList<Point>>();
        intersect_point = new ArrayList<ArrayList<Point>>();
        key_bmpCode_map = new HashMap<Integer, String>();
    }
}
