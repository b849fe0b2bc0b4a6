/*
 * Flattens the polygon maps of every TileCuttingList into one row per polygon and builds each row
 * from a fresh layout. The constructor walks tiles in list order and appends their keys to
 * regular_key, so the rows of each tile are contiguous. getView uses that order to find a row's
 * tile, by summing map sizes until the position falls inside one. Each row then gets the polygon's
 * points and the tile's bitmap, name and size. The points are handed to a TileRegularView for
 * drawing.
 */
package geom.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import demo.com.tilelib.R;

import geom.Point;
import geom.entity.TileCuttingList;
import geom.entity.TileRegularInfoItem;
import geom.gpc.Logger;
import geom.gpc.TileSizeInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class RegularListAdapter extends BaseAdapter {

    private ArrayList<TileCuttingList> dataList;

    /**
     * Polygon info by unique key; regular_key holds the same keys in the order they were added,
     * which is the row order.
     */
    private HashMap<String, TileSizeInfo> regular_map = new HashMap<>();
    private ArrayList<String> regular_key = new ArrayList<>();

    /**
     * A null list leaves both collections empty, so getCount returns 0.
     */
    public RegularListAdapter(ArrayList<TileCuttingList> dataList){
        if (dataList == null){
            return;
        }
        this.dataList = dataList;
        int dataSize = dataList.size();
        for (int i = 0; i < dataSize; ++i){
            HashMap<String, TileSizeInfo> item_map = dataList.get(i).regular_map;
            for (String key : item_map.keySet()){
                // keys repeated across tiles get the tile's index as a suffix so they stay
                // distinct
                if (regular_key.contains(key)){
                    // For example, if tile 0 already added key "A" and tile 2 has "A" too, the
                    // second one is stored as "A-2".
                    String new_key = key+"-"+i;
                    regular_key.add(new_key);
                    regular_map.put(new_key,item_map.get(key));
                }else{
                    regular_key.add(key);
                    regular_map.put(key,item_map.get(key));
                }
            }
            Logger.e("regular_map",String.valueOf(regular_map.size()));
        }
    }

    @Override
    public int getCount() {
        return regular_map.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= regular_key.size()){
            return null;
        }
        return regular_map.get(regular_key.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.regular_list_item,null);

        TextView tv_regular_num = view.findViewById(R.id.tv_regular_num);
        TileRegularView regularView = view.findViewById(R.id.regular_view);
        TextView tv_tile_count = view.findViewById(R.id.tv_tile_count);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_size = view.findViewById(R.id.tv_size);

        int dataSize = dataList.size();
        Bitmap bitmap = null;
        String tvName = "";
        String tvSize = "";
        // find the tile that owns the polygon at this position
        for (int i = 0,currLen = 0; i < dataSize; ++i){
            // currLen is a running total of map sizes: with tiles holding 3 and 2 polygons,
            // positions 0 to 2 give tile 0 and 3 to 4 give tile 1. If no tile matches, the bitmap
            // stays null and the texts stay empty.
            currLen += dataList.get(i).regular_map.size();
            if (position < currLen){
                TileCuttingList item = dataList.get(i);
                bitmap = item.bitmap;
                tvName = item.tile_name;
                // Sizes are truncated to int, so 600.7 by 300 shows as "600*300".
                tvSize = (int)item.tile_width+"*"+(int)item.tile_height;
                break;
            }
        }
        TileSizeInfo item = regular_map.get(regular_key.get(position));

        // drop points that coincide with their successor
        ArrayList<Point> target = new ArrayList<>();
        ArrayList<Point> itemList = item.points;
        int size = itemList.size();
        for (int index = 0; index < size; ++index){
            Point p0 = itemList.get(index);
            // The modulo pairs the last point with the first, closing the polygon.
            Point p1 = itemList.get((index+1)%size);
            float w = Math.abs(p0.x-p1.x);
            float h = Math.abs(p0.y-p1.y);
            float distance = (float)Math.sqrt(w*w+h*h);
            // Distance is rounded, so a point 0.4 from the next one counts as coinciding and is
            // dropped, while one 0.6 away is kept.
            float ret_dis = Math.round(distance);
            if (ret_dis != 0)
                target.add(p0);
        }
        TileRegularInfoItem tileRegularInfoItem = new TileRegularInfoItem();
        // The view keeps this list and rewrites it in place when it maps the points to its own
        // coordinates.
        tileRegularInfoItem.regular_points = target;
        tileRegularInfoItem.regular_bmp = bitmap;
        regularView.setTileRegularInfo(tileRegularInfoItem);
        tv_tile_count.setText(String.valueOf(item.count));
        tv_regular_num.setText(String.valueOf(position+1));
        tv_name.setText(tvName);
        tv_size.setText(tvSize);
        return view;
    }

    class ViewHolder{
        TileRegularView regularView;
    }
}
