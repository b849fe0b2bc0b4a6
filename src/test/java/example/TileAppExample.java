/*
 * Lays tiles on an L-shaped wall with GPCManager, wraps its piece statistics and its whole-tile
 * count in a TileCuttingList, and starts TileStatisticsActivity with that list under Robolectric.
 * It then prints each row of the activity's list and grid adapters. It prints and asserts nothing,
 * so it fails only if a call throws.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import demo.com.tilelib.R;

import geom.Point;
import geom.entity.TileCuttingList;
import geom.gpc.GPCConfig;
import geom.gpc.GPCManager;
import geom.gpc.TileSizeInfo;
import geom.view.TileStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the host app: lays 300 × 200 tiles with gaps 2 straight on an L-shaped wall, prints the
 * piece sizes and the tiles needed, and opens the statistics screen with them.
 * Run: mvn -B test -Dtest=TileAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class TileAppExample {

    /**
     * Reads the text of the TextView with the given id inside an adapter row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void layTilesAndShowTheStatistics() {
        // The six vertices trace a 1000 × 400 strip plus a 500 × 400 strip on its x 0–500 side,
        // 600000 square units in all.
        ArrayList<Point> wall = new ArrayList<Point>();
        wall.add(new Point(0, 0));
        wall.add(new Point(1000, 0));
        wall.add(new Point(1000, 400));
        wall.add(new Point(500, 400));
        wall.add(new Point(500, 800));
        wall.add(new Point(0, 800));
        GPCManager manager = new GPCManager(wall, 300, 200, 2, 2, GPCConfig.FROM_LEFT_TOP, GPCConfig.STRAIGHT);

        HashMap<String, TileSizeInfo> sizes = manager.statistics();
        for (Map.Entry<String, TileSizeInfo> entry : sizes.entrySet()) {
            System.out.println("piece " + entry.getKey() + " x" + entry.getValue().count);
        }
        // The count is read after statistics, the same order the GPCManager tests use.
        int tileCount = manager.getTileTotalCount();
        System.out.println("whole tiles needed: " + tileCount);

        // The TileCuttingList fields are filled by hand with the tile's name and size, so the
        // screen can label each piece.
        TileCuttingList result = new TileCuttingList();
        result.regular_map = sizes;
        result.tile_count = tileCount;
        result.tile_name = "300x200";
        result.tile_width = 300;
        result.tile_height = 200;
        ArrayList<TileCuttingList> dataList = new ArrayList<TileCuttingList>();
        dataList.add(result);

        // A plain Activity acts as the caller; Robolectric records the launch intent instead of
        // starting the activity, so the intent is taken from the shadow and built by hand.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TileStatisticsActivity.launch(app, dataList);
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup drives the activity through create, start and resume, so its views are inflated
        // and its adapters set before they are read.
        TileStatisticsActivity screen = Robolectric.buildActivity(TileStatisticsActivity.class, started).setup().get();

        ListView list = (ListView) screen.findViewById(R.id.regular_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("screen row " + text(row, R.id.tv_regular_num) + ": x" + text(row, R.id.tv_tile_count)
                    + " of " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_size));
        }
        // The grid's cells carry the totals, read from each cell's tv_content view.
        GridView grid = (GridView) screen.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println("screen total: " + text(grid.getAdapter().getView(i, null, grid), R.id.tv_content));
        }
    }
}
