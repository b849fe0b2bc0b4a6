package geom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * the grid of per-tile counts on the statistics screen
 */
public class TileStatisticsInfoGridView extends GridView {

    public TileStatisticsInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
