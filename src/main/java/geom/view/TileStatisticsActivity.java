/*
 * Shows statistics for a list of TileCuttingList received through the intent. The list has one row
 * per polygon, from RegularListAdapter. The grid has per-tile counts, from
 * TileStatisticsInfoAdapter. A popup picks the loss allowance type, piece or percent, and an
 * EditText supplies its number. Both feed setLoseType on the grid adapter, sharing currentLoseType
 * and curLoseNum. onCreate must run initValue before initView, since both adapters are built from
 * dataList.
 */
package geom.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import demo.com.tilelib.R;

import geom.entity.TileCuttingList;

import java.util.ArrayList;

public class TileStatisticsActivity extends AppCompatActivity {

    private ArrayList<TileCuttingList> dataList;


    /**
     * TileCuttingList must be Parcelable. The key "dataList" is the one initValue reads.
     */
    public static void launch(Context context, ArrayList<TileCuttingList> dataList){
        Intent intent = new Intent(context,TileStatisticsActivity.class);
        intent.putParcelableArrayListExtra("dataList",dataList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile_statistics_layout);
        initValue();
        initView();
    }
    private void initValue(){
        Bundle bundle = getIntent().getExtras();
        dataList = bundle.getParcelableArrayList("dataList");
    }
    private ListView mListView;
    private RegularListAdapter mListAdapter;

    /**
     * matches the grid adapter's starting type
     */
    private int currentLoseType = TileStatisticsInfoAdapter.LOSE_TYPE_PIECE;
    /**
     * Last number typed, read as pieces or percent depending on the type; 0 until the field is
     * edited.
     */
    private int curLoseNum = 0;


    private void setLoseType(int type){
        currentLoseType = type;
        // Passes the number already typed, so switching type recomputes the grid without retyping.
        mGridAdapter.setLoseType(currentLoseType,curLoseNum);
    }

    private EditText et_tile_customer;
    private ImageView tile_lose_type;
    ///GridView
    private TileStatisticsInfoGridView mGridView;
    private TileStatisticsInfoAdapter mGridAdapter;
    private void initView() {
        mListView = findViewById(R.id.regular_list);
        mListAdapter = new RegularListAdapter(dataList);
        mListView.setAdapter(mListAdapter);

        mGridView = findViewById(R.id.grid_view);
        mGridAdapter = new TileStatisticsInfoAdapter(dataList);
        mGridView.setAdapter(mGridAdapter);

        tile_lose_type = findViewById(R.id.tile_lose_type);
        tile_lose_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTileLoseTypeDialog();
            }
        });

        et_tile_customer = findViewById(R.id.et_tile_customer);
        et_tile_customer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ret = s.toString();
                // An emptied field counts as 0 and removes the allowance. Any other text must be
                // an integer, since Integer.parseInt throws otherwise.
                if("".equals(ret)) ret = "0";
                curLoseNum = Integer.parseInt(ret);
                mGridAdapter.setLoseType(currentLoseType,curLoseNum);
            }
        });
    }

    private void openTileLoseTypeDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.tile_lose_type_dialog,null);
        TextView tv_piece = view.findViewById(R.id.tv_piece);
        TextView tv_percent = view.findViewById(R.id.tv_percent);
        final PopupWindow dialog = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0,0) uses UNSPECIFIED specs, so the popup's natural height is known before it is
        // shown.
        view.measure(0,0);
        int height = view.getMeasuredHeight();
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        dialog.setBackgroundDrawable(new BitmapDrawable());
        dialog.setOutsideTouchable(true);
        // show the popup right above the lose-type button
        int[] location=new int[2];
        tile_lose_type.getLocationOnScreen(location);
        // The popup's top is placed one popup height above the button: a button at y 1500 and a
        // popup 200 tall give y 1300.
        dialog.showAtLocation(tile_lose_type,Gravity.NO_GRAVITY,location[0],location[1]-height);
        tv_piece.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice sets the type, refreshes the grid and closes the popup.
                setLoseType(TileStatisticsInfoAdapter.LOSE_TYPE_PIECE);
                dialog.dismiss();
            }
        });
        tv_percent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoseType(TileStatisticsInfoAdapter.LOST_TYPE_PERCENT);
                dialog.dismiss();
            }
        });
    }
}
