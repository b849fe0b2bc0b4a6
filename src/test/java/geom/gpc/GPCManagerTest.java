/*
 * Checks GPCManager's layouts of 300 × 200 tiles with 2-unit gaps, mostly on the 1000 × 800 WALL.
 * The tests cover the cut tiles and gaps stored beside their uncut shapes, every start point, an
 * L-shaped wall, the 45° tilt layout, piece statistics and whole-tile counts, portrait tiles, a
 * slanted wall, and bitmap bookkeeping with release. Rows and columns repeat every 302 across and
 * 202 down.
 */
package geom.gpc;

import static geom.Shapes.overlap;
import static geom.Shapes.assertPoints;
import static geom.Shapes.points;
import static geom.Shapes.poly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import geom.Point;
import geom.PolySimple;
import geom.Rectangle2D;
import geom.utils.BitmapManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GPCManagerTest {
    /**
     * The wall is 1000 × 800, so tiles start at x 0, 302, 604 and 906, and at y 0, 202, 404 and
     * 606.
     */
    private static final ArrayList<Point> WALL = points(0, 0, 1000, 0, 1000, 800, 0, 800);

    /**
     * The shorthand fixes the tile size, the gaps and the STRAIGHT layout, and leaves only the
     * wall and the start point open.
     */
    private static GPCManager straight(ArrayList<Point> wall, int startPoint) {
        return new GPCManager(wall, 300, 200, 2, 2, startPoint, GPCConfig.STRAIGHT);
    }

    /**
     * Every piece lies in the wall and in the uncut tile or gap stored beside it.
     */
    private static void assertCutToWall(ArrayList<Point> wall, TileInfoList info, ArrayList<ArrayList<Point>> pieces) {
        // Point has no equals method, so these lists are equal only if they hold the very same
        // Point objects, not copies.
        assertEquals(pieces, info.intersect_point);
        assertEquals(pieces.size(), info.original_point.size());
        PolySimple wallPoly = poly(wall);
        for (int i = 0; i < pieces.size(); i++) {
            float area = poly(pieces.get(i)).getArea();
            assertTrue(area > 0);
            // Each piece must lie inside both the wall and its own uncut shape; the 0.5 tolerance
            // absorbs float rounding from the overlay.
            assertEquals(area, overlap(pieces.get(i), wallPoly), 0.5);
            assertEquals(area, overlap(pieces.get(i), poly(info.original_point.get(i))), 0.5);
        }
    }

    /**
     * Counts the pieces whose bounding box matches within 0.01, which finds tiles and gaps by
     * position without relying on vertex order.
     */
    private static int countBounds(ArrayList<ArrayList<Point>> pieces, float x, float y, float w, float h) {
        int count = 0;
        for (ArrayList<Point> piece : pieces) {
            Rectangle2D r = poly(piece).getBounds();
            if (Math.abs(r.getX() - x) < 0.01 && Math.abs(r.getY() - y) < 0.01
                    && Math.abs(r.getWidth() - w) < 0.01 && Math.abs(r.getHeight() - h) < 0.01) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void straightLayoutCutsTilesAndGapsToTheWall() {
        GPCManager manager = straight(WALL, GPCConfig.FROM_LEFT_TOP);

        ArrayList<ArrayList<Point>> tiles = manager.getIntersectTilePoints();
        // 4 columns by 4 rows, all of which reach the wall.
        assertEquals(16, tiles.size());
        assertCutToWall(WALL, manager.getTileInfoList(), tiles);
        assertEquals(1, countBounds(tiles, 0, 0, 300, 200));
        // The last column starts at 906 and is cut to 1000 − 906 = 94 wide; the bottom row starts
        // at 606 and is cut to 194 tall.
        assertEquals(1, countBounds(tiles, 906, 0, 94, 200));
        assertEquals(1, countBounds(tiles, 302, 606, 300, 194));
        assertEquals(1, countBounds(tiles, 906, 606, 94, 194));
        // The fourth stored tile is the last tile of the first row, kept uncut out to 906 + 300 =
        // 1206.
        assertPoints(manager.getTileInfoList().original_point.get(3), 906, 0, 1206, 0, 1206, 200, 906, 200);

        // 3 vertical gaps per row times 4 rows; each gap is 202 tall because it also covers the
        // crossing with the gap below it.
        assertEquals(12, manager.getIntersectXGapPoints().size());
        assertCutToWall(WALL, manager.getXGapInfoList(), manager.getIntersectXGapPoints());
        assertEquals(1, countBounds(manager.getIntersectXGapPoints(), 300, 0, 2, 202));
        assertEquals(12, manager.getIntersectYGapPoints().size());
        assertCutToWall(WALL, manager.getYGapInfoList(), manager.getIntersectYGapPoints());
        assertEquals(1, countBounds(manager.getIntersectYGapPoints(), 0, 200, 302, 2));
    }

    @Test
    public void everyStartPointAnchorsAWholeTileAndCutsToTheWall() {
        // The whole tile is found at the wall's corners, edge midpoints and centre: 700 = 1000 −
        // 300, 600 = 800 − 200, 350 = 700 / 2 and 300 = 600 / 2, indexed by start point 0 to 8.
        float[][] anchors = {{0, 0}, {700, 0}, {0, 600}, {700, 600}, {350, 0}, {0, 300}, {700, 300}, {350, 600},
                {350, 300}};
        for (int startPoint = 0; startPoint <= 8; startPoint++) {
            GPCManager manager = straight(WALL, startPoint);
            assertEquals("start " + startPoint, 1,
                    countBounds(manager.getIntersectTilePoints(), anchors[startPoint][0], anchors[startPoint][1], 300, 200));
            assertCutToWall(WALL, manager.getTileInfoList(), manager.getIntersectTilePoints());
            assertCutToWall(WALL, manager.getXGapInfoList(), manager.getIntersectXGapPoints());
            assertCutToWall(WALL, manager.getYGapInfoList(), manager.getIntersectYGapPoints());
        }
    }

    @Test
    public void lShapedWallGivesTheLPartOfTheTileAcrossItsNotch() {
        // The wall lacks the quarter where x > 500 and y > 400.
        ArrayList<Point> wall = points(0, 0, 1000, 0, 1000, 400, 500, 400, 500, 800, 0, 800);
        GPCManager manager = new GPCManager(wall, 300, 200, 2, 2, GPCConfig.FROM_LEFT_TOP, GPCConfig.STRAIGHT,
                null);

        ArrayList<ArrayList<Point>> tiles = manager.getIntersectTilePoints();
        assertCutToWall(wall, manager.getTileInfoList(), tiles);
        int index = -1;
        for (int i = 0; i < tiles.size(); i++) {
            // The tile crossing the notch corner is the only piece with six vertices, and this
            // loop keeps the last such index.
            if (tiles.get(i).size() == 6) {
                index = i;
            }
        }
        assertPoints(manager.getTileInfoList().original_point.get(index), 302, 202, 602, 202, 602, 402, 302, 402);
        // The tile spans (302,202) to (602,402) and loses x 500–602, y 400–402 to the notch: 60000
        // − 102 × 2.
        assertEquals(300 * 200 - 102 * 2, poly(tiles.get(index)).getArea(), 0.01);
        // Tiles at (604,404) and (604,606) lie wholly inside the notch, so they must be dropped,
        // not kept as empty pieces.
        assertEquals(0, countBounds(tiles, 604, 404, 300, 200) + countBounds(tiles, 604, 606, 300, 194));
    }

    @Test
    public void tiltLayoutCutsWholeTilesAt45DegreesToTheWall() {
        GPCManager manager = new GPCManager(WALL, 300, 200, 2, 2, GPCConfig.FROM_LEFT_TOP, GPCConfig.TILT);

        ArrayList<ArrayList<Point>> tiles = manager.getIntersectTilePoints();
        assertCutToWall(WALL, manager.getTileInfoList(), tiles);
        int whole = 0;
        for (ArrayList<Point> tile : tiles) {
            // A whole tile is any piece with 300 × 200 = 60000 area, give or take 1.
            if (Math.abs(poly(tile).getArea() - 60000) < 1) {
                whole++;
                // A tile on the wall's edge may repeat a vertex; edges under half a unit are
                // skipped, as statistics does.
                ArrayList<Float> sides = new ArrayList<Float>();
                for (int i = 0; i < tile.size(); i++) {
                    Point p0 = tile.get(i);
                    Point p1 = tile.get((i + 1) % tile.size());
                    if (GeomTools.getP2PDistance(p0, p1) >= 0.5) {
                        sides.add(GeomTools.getP2PDistance(p0, p1));
                        assertEquals(Math.abs(p1.x - p0.x), Math.abs(p1.y - p0.y), 0.01);
                    }
                }
                Collections.sort(sides);
                assertEquals(4, sides.size());
                assertEquals(200, sides.get(0), 0.01);
                assertEquals(200, sides.get(1), 0.01);
                assertEquals(300, sides.get(2), 0.01);
                assertEquals(300, sides.get(3), 0.01);
            }
        }
        // Six whole tiles are expected on this wall in the tilt layout.
        assertEquals(6, whole);

        HashMap<String, TileSizeInfo> sizes = manager.statistics();
        // The same six whole tiles show up under the key built from their side lengths.
        assertEquals(6, sizes.get("200.0*200.0*300.0*300.0").count);
        int pieces = 0;
        for (TileSizeInfo info : sizes.values()) {
            pieces += info.count;
        }
        // Statistics must place every cut piece in exactly one size group.
        assertEquals(tiles.size(), pieces);
        int total = manager.getTileTotalCount();
        assertTrue(total >= whole && total < tiles.size());
        // A second call to statistics must give the same counts and the same total, so it may be
        // repeated.
        assertEquals(6, manager.statistics().get("200.0*200.0*300.0*300.0").count);
        assertEquals(total, manager.getTileTotalCount());
    }

    @Test
    public void statisticsGroupsPiecesBySizeAndNestsThemIntoWholeTiles() {
        GPCManager manager = straight(WALL, GPCConfig.FROM_LEFT_TOP);

        HashMap<String, TileSizeInfo> sizes = manager.statistics();

        // 9 whole tiles, 3 pieces 94 wide, 3 pieces 194 tall and one 94 × 194 corner: 16 pieces in
        // 4 sizes.
        assertEquals(4, sizes.size());
        assertEquals(9, sizes.get("300.0*200.0").count);
        assertEquals(3, sizes.get("94.0*200.0").count);
        assertEquals(3, sizes.get("300.0*194.0").count);
        assertEquals(1, sizes.get("94.0*194.0").count);
        TileSizeInfo narrow = sizes.get("94.0*200.0");
        assertEquals(manager.getTileInfoList().original_point.get(manager.getIntersectTilePoints().indexOf(narrow.points)),
                narrow.original_points);
        // 14 = 9 whole tiles + 1 tile for the three 94 × 200 strips (3 × 94 = 282, within 300) + 3
        // tiles for the 300 × 194 pieces + 1 tile for the corner.
        assertEquals(14, manager.getTileTotalCount());
        assertEquals(9, manager.statistics().get("300.0*200.0").count);
        assertEquals(14, manager.getTileTotalCount());
    }

    /**
     * JUnit fails this test if it runs longer than 10 seconds.
     */
    @Test(timeout = 10000)
    public void portraitTilesCutRowsAcrossTheirShortSide() {
        // 70 × 120 wall, 50 × 100 tiles: a whole tile, then 20 × 100 from the second tile; 50 × 20
        // runs down its 30 × 100 rest and leaves 10 × 100, too narrow for the 20 × 20 corner.
        GPCManager manager = new GPCManager(points(0, 0, 70, 0, 70, 120, 0, 120), 50, 100, 0, 0,
                GPCConfig.FROM_LEFT_TOP, GPCConfig.STRAIGHT);
        manager.statistics();
        assertEquals(3, manager.getTileTotalCount());

        // 100.3 × 125: two whole tiles, then both 50 × 25 pieces and the 0.3 × 25 corner, which
        // rounds to 0 × 25, from the third; the 0.3 × 100 strip takes a fourth.
        manager = new GPCManager(points(0, 0, 100.3f, 0, 100.3f, 125, 0, 125), 50, 100, 0, 0,
                GPCConfig.FROM_LEFT_TOP, GPCConfig.STRAIGHT);
        assertEquals(1, manager.statistics().get("0.0*25.0").count);
        assertEquals(4, manager.getTileTotalCount());
    }

    @Test
    public void slantedWallCountsItsTrianglesByTheirBoundingBox() {
        // Rows and columns r + c <= 7 are whole (36), r + c = 8 lose a corner (9 five-sided
        // pieces), r + c = 9 are 82 × 82 triangles (10), and no two triangles share a tile.
        GPCManager manager = new GPCManager(points(0, 0, 1000, 0, 0, 1000), 100, 100, 2, 2,
                GPCConfig.FROM_LEFT_TOP, GPCConfig.STRAIGHT);

        HashMap<String, TileSizeInfo> sizes = manager.statistics();

        assertEquals(10, sizes.get("82.0*82.0").count);
        // 36 + 9 + 10 = 55, one tile per piece. The triangles are 82 × 82 because a tile on r + c
        // = 9 starts 918 along the diagonal, and 1000 − 918 = 82.
        assertEquals(55, manager.getTileTotalCount());
    }

    @Test
    public void replaceTileBitmapRecordsTheCodeAndReleaseEmptiesTheLists() {
        GPCManager manager = straight(WALL, GPCConfig.FROM_LEFT_TOP);
        BitmapManager.key_bmpCode_map.put("3", "code-3");
        BitmapManager.key_bmp_map.put("3", null);

        // The tile index is the int 3, while the static BitmapManager maps use the string key "3".
        manager.replaceTileBitmap(3, null, "code-3");
        assertEquals("code-3", manager.getTileInfoList().key_bmpCode_map.get(3));

        manager.release();
        // release empties BitmapManager's static maps, which every test shares.
        assertTrue(BitmapManager.key_bmpCode_map.isEmpty());
        assertTrue(BitmapManager.key_bmp_map.isEmpty());
        assertNull(manager.getIntersectTilePoints());
        assertNull(manager.getIntersectXGapPoints());
        assertNull(manager.getIntersectYGapPoints());
        // The manager's own lists are set to null, but the TileInfoList keeps its pieces.
        assertFalse(manager.getTileInfoList().intersect_point.isEmpty());
    }
}
