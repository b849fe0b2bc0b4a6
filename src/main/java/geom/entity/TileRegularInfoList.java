/*
 * Serializable form of tile data: a base64 text bitmap plus TileSizeInfo entries.
 */
package geom.entity;

import geom.gpc.TileSizeInfo;

import java.io.Serializable;
import java.util.HashMap;

public class TileRegularInfoList implements Serializable {

    public String regular_bmp_base64;
    public HashMap<String, TileSizeInfo> regular_map;

}
