/*
 * Renders a TileRegularView under Robolectric's native graphics into real bitmaps, then checks its
 * pixels and the labels it writes. Each test builds a view from a TileRegularInfoItem and runs
 * measure, layout and draw through the draw helper, in that order. It then samples pixels at
 * offsets from the view's sx and sy, which mark where the outline's top-left corner landed. The
 * recording canvas collects the edge-length labels so their order can be compared. The tests cover
 * the default fill, a supplied picture, scaling to a smaller exact size, and swapping the item
 * after layout.
 */
package geom.view;

import static geom.Shapes.points;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import geom.entity.TileRegularInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileRegularViewTest {
    /**
     * Fill expected where an item has no picture. Pixels are compared against it exactly, so it
     * must match the view's default colour, including full alpha.
     */
    private static final int DEFAULT_TILE = 0xFFB0C4DE;
    /**
     * An L-shaped piece of a 300 × 200 tile, its notch 150 × 100.
     */
    private static final float[] L_PIECE = {300, 0, 0, 0, 0, 200, 150, 200, 150, 100, 300, 100};

    /**
     * Draws into its bitmap and keeps each label that the view writes.
     */
    private static class RecordingCanvas extends Canvas {
        /**
         * Backing bitmap, kept so tests can read pixels after drawing.
         */
        final Bitmap bitmap;
        /**
         * Labels in call order. With L_PIECE the six edges, starting from the top edge, give 300,
         * 200, 150, 100, 150, 100.
         */
        final List<String> texts = new ArrayList<String>();

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Records the label before delegating, so it still reaches the bitmap.
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    /**
     * Builds an item from flat x, y pairs; a null picture leaves the view to use its default fill.
     */
    private static TileRegularInfoItem item(Bitmap picture, float... xy) {
        TileRegularInfoItem item = new TileRegularInfoItem();
        item.regular_points = points(xy);
        item.regular_bmp = picture;
        return item;
    }

    private static TileRegularView lPiece(Bitmap picture) {
        TileRegularView view = new TileRegularView(RuntimeEnvironment.getApplication());
        view.setTileRegularInfo(item(picture, L_PIECE));
        return view;
    }

    /**
     * Measures with the given specs, lays out at exactly the measured size and draws into a bitmap
     * of that size; layout has to come before draw so the view has its bounds.
     */
    private static RecordingCanvas draw(TileRegularView view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas(Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    /**
     * Draws the L-shaped piece at scale 1 and returns the colour at (x, y) from the outline's
     * top-left corner.
     */
    private static int[] drawPiece(Bitmap picture, List<String> labels, int... xy) {
        TileRegularView view = lPiece(picture);
        RecordingCanvas canvas = draw(view, View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        labels.addAll(canvas.texts);
        // One colour for each x, y pair.
        int[] colours = new int[xy.length / 2];
        for (int i = 0; i < colours.length; i++) {
            // Offsets are relative to sx and sy, so (250, 150) falls in the notch (x 150–300, y
            // 100–200) and (50, 150) falls in the lower arm.
            colours[i] = canvas.bitmap.getPixel((int) view.sx + xy[2 * i], (int) view.sy + xy[2 * i + 1]);
        }
        return colours;
    }

    @Test
    public void pieceWithoutPictureDrawsTheDefaultTileClippedWithEdgeLengths() {
        List<String> labels = new ArrayList<String>();
        // Samples the lower arm, the top arm and the notch; only the notch may differ from the
        // default fill.
        int[] colours = drawPiece(null, labels, 50, 150, 250, 50, 250, 150);

        assertEquals(DEFAULT_TILE, colours[0]);
        assertEquals(DEFAULT_TILE, colours[1]);
        assertNotEquals(DEFAULT_TILE, colours[2]);
        assertEquals(Arrays.asList("300", "200", "150", "100", "150", "100"), labels);
    }

    @Test
    public void pieceWithPictureDrawsThatPicture() {
        // A 10 × 10 solid red picture, far smaller than the 300 × 200 outline, so red at (50, 150)
        // shows it is stretched over the piece.
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        List<String> labels = new ArrayList<String>();
        int[] colours = drawPiece(picture, labels, 50, 150, 250, 150);

        assertEquals(Color.RED, colours[0]);
        assertNotEquals(Color.RED, colours[1]);
    }

    @Test
    public void shrunkPieceFitsItsPictureToTheOutline() {
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Paints only the right half blue, so the colour tells which half of the picture lands at
        // a pixel.
        Canvas rightHalf = new Canvas(picture);
        rightHalf.clipRect(5, 0, 10, 10);
        rightHalf.drawColor(Color.BLUE);
        TileRegularView natural = lPiece(picture);
        // Measured unbounded only to learn the natural size; a second view is drawn so that this
        // one's state doesn't carry over.
        natural.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TileRegularView view = lPiece(picture);

        // Exact specs at half the natural size force the view to scale the outline by about 0.5.
        RecordingCanvas canvas = draw(view,
                View.MeasureSpec.makeMeasureSpec(natural.getMeasuredWidth() / 2, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(natural.getMeasuredHeight() / 2, View.MeasureSpec.EXACTLY));

        // at half size the outline's top arm spans 150 × 50, and the picture with it
        assertEquals(Color.RED, canvas.bitmap.getPixel((int) view.sx + 20, (int) view.sy + 25));
        // Scaled, the picture spans 150 wide: red up to 75 and blue after it, so x 130 must be
        // blue.
        assertEquals(Color.BLUE, canvas.bitmap.getPixel((int) view.sx + 130, (int) view.sy + 25));
    }

    @Test
    public void newPieceAfterLayoutIsLaidOutAndLabelledAgain() {
        TileRegularView view = new TileRegularView(RuntimeEnvironment.getApplication());
        // The first item is a plain 300 × 200 rectangle, whose labels and fill differ from the L
        // piece's.
        view.setTileRegularInfo(item(null, 0, 0, 300, 0, 300, 200, 0, 200));
        draw(view, View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        view.setTileRegularInfo(item(null, L_PIECE));

        // Setting a new item must request layout; otherwise the view would keep the rectangle's
        // size and offsets.
        assertTrue(view.isLayoutRequested());
        RecordingCanvas canvas = draw(view, View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Only the new piece's labels appear, since each draw uses a fresh canvas.
        assertEquals(Arrays.asList("300", "200", "150", "100", "150", "100"), canvas.texts);
        assertEquals(DEFAULT_TILE, canvas.bitmap.getPixel((int) view.sx + 50, (int) view.sy + 150));
        assertNotEquals(DEFAULT_TILE, canvas.bitmap.getPixel((int) view.sx + 250, (int) view.sy + 150));
    }
}
