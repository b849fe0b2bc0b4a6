/*
 * Drives TileStatisticsActivity under Robolectric with cutting lists built from real GPCManager
 * layouts. openScreen starts the screen through the static launch method, captures the intent that
 * was sent and builds the activity from it, so the data arrives as it would on a device. The tests
 * read the piece list and the per-name totals grid through their adapters and switch the loss
 * allowance through its popup. They also check RegularListAdapter with many equal keys and the
 * Parcel round trip of TileCuttingList and TileSizeInfo.
 */
package geom.view;

import static geom.Shapes.points;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import demo.com.tilelib.R;

import geom.Point;
import geom.entity.TileCuttingList;
import geom.gpc.GPCConfig;
import geom.gpc.GPCManager;
import geom.gpc.TileSizeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TileStatisticsActivityTest {

    /**
     * Plain layout with no wave line; the map that statistics() returns is keyed by piece size,
     * such as 94.0*200.0.
     */
    private static TileCuttingList cuttingList(String name, ArrayList<Point> wall, float w, float h, float gap) {
        GPCManager manager = new GPCManager(wall, w, h, gap, gap, GPCConfig.FROM_LEFT_TOP, GPCConfig.STRAIGHT);
        TileCuttingList list = new TileCuttingList();
        list.regular_map = manager.statistics();
        list.tile_count = manager.getTileTotalCount();
        list.tile_name = name;
        list.tile_width = w;
        list.tile_height = h;
        return list;
    }

    /**
     * Tile A: 300 × 200 on a 1000 × 800 wall, 4 sizes of piece, 14 tiles; tile B: 200 × 100
     * without gaps on a 400 × 300 wall, 6 whole pieces.
     */
    private static TileStatisticsActivity openScreen() {
        ArrayList<TileCuttingList> dataList = new ArrayList<TileCuttingList>();
        dataList.add(cuttingList("A", points(0, 0, 1000, 0, 1000, 800, 0, 800), 300, 200, 2));
        dataList.add(cuttingList("B", points(0, 0, 400, 0, 400, 300, 0, 300), 200, 100, 0));
        // A bare activity, set up only to act as the caller of launch.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        TileStatisticsActivity.launch(host, dataList);

        // launch starts the screen rather than returning it, so the intent is taken from the
        // host's started activities and reused to build the real screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TileStatisticsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TileStatisticsActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds each grid cell with no recycled view and returns its content text in adapter order,
     * one entry per tile name.
     */
    private static List<String> gridRows(TileStatisticsActivity activity) {
        TileStatisticsInfoGridView grid = (TileStatisticsInfoGridView) activity.findViewById(R.id.grid_view);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            rows.add(text(grid.getAdapter().getView(i, null, grid), R.id.tv_content));
        }
        return rows;
    }

    /**
     * Opens the loss-type menu, picks the option with the given id, and checks that the pick
     * closes the popup.
     */
    private static void chooseLoseType(TileStatisticsActivity activity, int id) {
        activity.findViewById(R.id.tile_lose_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void launchedScreenListsEveryPieceAndTheTilesPerName() {
        TileStatisticsActivity activity = openScreen();

        ListView list = (ListView) activity.findViewById(R.id.regular_list);
        Adapter adapter = list.getAdapter();
        // A's four piece sizes plus B's single size give five rows.
        assertEquals(5, adapter.getCount());
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Row numbers are 1-based positions in the list.
            assertEquals(String.valueOf(i + 1), text(row, R.id.tv_regular_num));
            TileRegularView drawing = (TileRegularView) row.findViewById(R.id.regular_view);
            assertNotNull(drawing.targetBmp);
            // Each drawing shows the outline of the item its row belongs to.
            assertEquals(((TileSizeInfo) adapter.getItem(i)).points, drawing.points);
            rows.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_size) + " x" + text(row, R.id.tv_tile_count));
        }
        // Sorted so the check doesn't depend on the adapter's order. The size column shows the
        // tile's size, not the piece's, so all four A rows read 300*200 and differ only in count.
        Collections.sort(rows);
        assertEquals(Arrays.asList("A 300*200 x1", "A 300*200 x3", "A 300*200 x3", "A 300*200 x9", "B 200*100 x6"),
                rows);
        // Before any choice A shows 15, one more than its 14 tiles, while B stays at 6.
        assertEquals(Arrays.asList("A 15\u5757", "B 6\u5757"), gridRows(activity));
    }

    @Test
    public void lossAllowanceFollowsTheChosenTypeAndTheNumberField() {
        TileStatisticsActivity activity = openScreen();
        EditText number = (EditText) activity.findViewById(R.id.et_tile_customer);

        // Percent, with the field as it starts, adds nothing.
        chooseLoseType(activity, R.id.tv_percent);
        assertEquals(Arrays.asList("A 14\u5757", "B 6\u5757"), gridRows(activity));
        number.setText("50");
        // 50 percent of 14 is 7, so A shows 21.
        assertEquals(Arrays.asList("A 21\u5757", "B 6\u5757"), gridRows(activity));
        chooseLoseType(activity, R.id.tv_piece);
        // By piece, the number is added as it stands: 14 + 50 = 64.
        assertEquals(Arrays.asList("A 64\u5757", "B 6\u5757"), gridRows(activity));
        // An empty field removes the allowance; B shows 6 in every case.
        number.setText("");
        assertEquals(Arrays.asList("A 14\u5757", "B 6\u5757"), gridRows(activity));
    }

    @Test
    public void listKeepsEveryPieceWhenTilesShareASize() {
        // more tiles share the size than a two-digit suffix can tell apart
        ArrayList<TileCuttingList> dataList = new ArrayList<TileCuttingList>();
        for (int i = 0; i < 102; i++) {
            TileCuttingList list = new TileCuttingList();
            list.regular_map.put("300.0*200.0", new TileSizeInfo(300, 200, points(0, 0, 300, 0, 300, 200, 0, 200), i + 1));
            dataList.add(list);
        }

        // Every list adds its own entry even though all 102 keys are equal.
        RegularListAdapter adapter = new RegularListAdapter(dataList);

        assertEquals(102, adapter.getCount());
        for (int i = 0; i < 102; i++) {
            // The count i + 1 ties each entry to its input position, so order and completeness are
            // both checked.
            assertEquals(i + 1, ((TileSizeInfo) adapter.getItem(i)).count);
        }
    }

    /**
     * Marshals one TileSizeInfo so original and copy can be compared byte for byte, covering
     * fields not checked one by one.
     */
    private static byte[] bytes(TileSizeInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    @Test
    public void cuttingListComesBackEqualFromAParcel() {
        TileCuttingList list = cuttingList("A", points(0, 0, 1000, 0, 1000, 800, 0, 800), 300, 200, 2);
        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // Rewinds before reading; otherwise createFromParcel would start at the end of the written
        // data.
        parcel.setDataPosition(0);

        TileCuttingList copy = TileCuttingList.CREATOR.createFromParcel(parcel);

        assertEquals(14, copy.tile_count);
        assertEquals("A", copy.tile_name);
        assertEquals(300, copy.tile_width, 0);
        assertEquals(200, copy.tile_height, 0);
        assertEquals(list.regular_map.keySet(), copy.regular_map.keySet());
        // 94 is what the 1000 width leaves after three 300 tiles with a 2 gap each: 1000 − 3 × 302
        // = 94.
        TileSizeInfo narrow = copy.regular_map.get("94.0*200.0");
        assertEquals(3, narrow.count);
        // Compares one point's y to show the outline's coordinates survive the trip, not just the
        // number of points.
        assertEquals(list.regular_map.get("94.0*200.0").original_points.get(2).y, narrow.original_points.get(2).y, 0);
        for (String key : list.regular_map.keySet()) {
            assertArrayEquals(key, bytes(list.regular_map.get(key)), bytes(copy.regular_map.get(key)));
        }
    }
}
