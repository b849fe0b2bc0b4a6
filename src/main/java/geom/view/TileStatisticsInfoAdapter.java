/*
 * Lists each tile's name and count, followed by a unit character. A loss allowance set through
 * setLoseType is added only to the first row.
 */
package geom.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import demo.com.tilelib.R;

import geom.entity.TileCuttingList;

import java.util.ArrayList;

public class TileStatisticsInfoAdapter extends BaseAdapter {
    private ArrayList<TileCuttingList> dataList;
    private int currLoseType = LOSE_TYPE_PIECE;
    public static final int LOSE_TYPE_PIECE = 0;
    public static final int LOST_TYPE_PERCENT = 1;
    public TileStatisticsInfoAdapter(ArrayList<TileCuttingList> dataList){
        this.dataList = dataList;
    }
    /**
     * Starts at 1, so until setLoseType runs the first row shows one extra piece.
     */
    private float currLoseNum = 1;
    public void setLoseType(int type,int value){
        currLoseType = type;
        // A percentage becomes a fraction, so 10 gives 0.1; a type other than these two leaves the
        // factor at 1.
        currLoseNum = 1;
        if (currLoseType == LOSE_TYPE_PIECE){
            currLoseNum = value;
        }else if (currLoseType == LOST_TYPE_PERCENT){
            currLoseNum = currLoseNum*value/100;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tile_statistics_info_item,null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TileCuttingList item = dataList.get(position);
        int tileCount = item.tile_count;
        // the loss allowance is added to the first tile only
        if (position == 0){
            // tileCount is an int, so the compound add truncates. Count 50 at 10 percent becomes
            // 55, and at 15 percent the added 7.5 gives 57. A piece allowance adds the number
            // itself.
            if (currLoseType == LOSE_TYPE_PIECE)
                tileCount += currLoseNum;
            else
                tileCount += tileCount*currLoseNum;
        }
        String content = item.tile_name+" "+tileCount+"\u5757";
        tv_content.setText(content);
        return view;
    }
}
