package geom.gpc;

import static geom.Shapes.overlap;
import static geom.Shapes.points;
import static geom.Shapes.poly;
import static geom.Shapes.rect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import geom.Point;
import geom.Poly;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A 400 × 300 wall with 100 × 50 wave tiles, gap 2, so each band is 50 deep. Along a side, the
 * strip is centred: the top, 400 long, takes 4 tiles at x -3, 99, 201, 303, so its slanted ends
 * leave 97; a side, 300 long, takes 3 tiles at y -2, 100, 202, leaving 98.
 */
public class WaveLineTest {
    private static final ArrayList<Point> WALL = points(0, 0, 400, 0, 400, 300, 0, 300);

    private static GPCManager layout(OffsetLevel level, OffsetType type, OffsetCornerType corner) {
        return new GPCManager(WALL, 300, 200, 2, 2, GPCConfig.FROM_LEFT_TOP, GPCConfig.STRAIGHT,
                new WaveLine(100, 50, 2, level, type, corner));
    }

    private static void assertSizes(HashMap<String, TileSizeInfo> map, Object... keysAndCounts) {
        assertEquals(keysAndCounts.length / 2, map.size());
        for (int i = 0; i < keysAndCounts.length; i += 2) {
            assertEquals(keysAndCounts[i].toString(), keysAndCounts[i + 1], map.get(keysAndCounts[i]).count);
        }
    }

    /**
     * Every piece lies inside outer and outside inner.
     */
    private static void assertBetween(ArrayList<ArrayList<Point>> pieces, Poly outer, Poly inner) {
        assertTrue(pieces.size() > 0);
        for (ArrayList<Point> piece : pieces) {
            float area = poly(piece).getArea();
            assertTrue(area > 0);
            assertEquals(area, overlap(piece, outer), 0.5);
            assertEquals(0, overlap(piece, inner), 0.5);
        }
    }

    private static void assertInside(ArrayList<ArrayList<Point>> pieces, Poly outline) {
        for (ArrayList<Point> piece : pieces) {
            assertEquals(poly(piece).getArea(), overlap(piece, outline), 0.5);
        }
    }

    private static int countTiltCornerTiles(WaveLine waveLine, float... sizes) {
        for (int i = 0; i < sizes.length; i += 2) {
            waveLine.tiltCornerTileInfo.intersect_point.add(points(0, 0, sizes[i], 0, sizes[i], sizes[i + 1], 0, sizes[i + 1]));
        }
        waveLine.statistics();
        return waveLine.getTiltCornerTileCount();
    }

    @Test(timeout = 10000)
    public void portraitWaveTilesCutRowsAcrossTheirShortSide() {
        // 50 × 20 runs down the 30 × 100 left beside 20 × 100 and leaves 10 × 100, too narrow
        // for 20 × 20; a 0.3 × 20 sliver rounds to 0 × 20 and fits beside 50 × 20.
        assertEquals(3, countTiltCornerTiles(new WaveLine(50, 100, 2, OffsetLevel.SINGLE, OffsetType.OFFSET_IN,
                OffsetCornerType.TILT), 50, 100, 20, 100, 50, 20, 20, 20));
        assertEquals(2, countTiltCornerTiles(new WaveLine(50, 100, 2, OffsetLevel.SINGLE, OffsetType.OFFSET_IN,
                OffsetCornerType.TILT), 50, 100, 50, 20, 0.3f, 20));
    }

    @Test
    public void singleBandWithTiltCornersInward() {
        GPCManager manager = layout(OffsetLevel.SINGLE, OffsetType.OFFSET_IN, OffsetCornerType.TILT);
        WaveLine waveLine = manager.getWaveLineInfo();

        assertBetween(waveLine.tiltCornerTileInfo.intersect_point, poly(WALL), rect(50, 50, 300, 200));
        assertBetween(waveLine.waveLineGapInfo.intersect_point, poly(WALL), rect(50, 50, 300, 200));
        assertEquals(waveLine.tiltCornerTileInfo.intersect_point.size(), waveLine.tiltCornerTileInfo.original_point.size());
        assertEquals(1, manager.getIntersectTilePoints().size());
        assertEquals(300 * 200, poly(manager.getIntersectTilePoints().get(0)).getArea(), 0.01);
        assertInside(manager.getIntersectTilePoints(), rect(50, 50, 300, 200));

        manager.statistics();
        assertSizes(manager.getRegularMapTiltTileInfo(), "100.0*50.0", 6, "97.0*50.0", 4, "98.0*50.0", 4);
        assertEquals(0, manager.getRegularMapSquareCornerTileInfo().size());
        assertEquals(14, manager.getTiltCornerTileCount());
        manager.statistics();
        assertEquals(14, manager.getWaveLineTotalTileCount());
    }

    @Test
    public void singleBandWithTiltCornersOutward() {
        GPCManager manager = layout(OffsetLevel.SINGLE, OffsetType.OFFSET_OUT, OffsetCornerType.TILT);
        WaveLine waveLine = manager.getWaveLineInfo();

        // The band runs round the outside, 500 × 400: 5 tiles a long side (96 at each end), 4 a
        // short one (97 at each end). The field tiles still fill the wall.
        assertBetween(waveLine.tiltCornerTileInfo.intersect_point, rect(-50, -50, 500, 400), poly(WALL));
        assertEquals(4, manager.getIntersectTilePoints().size());
        assertInside(manager.getIntersectTilePoints(), poly(WALL));

        manager.statistics();
        assertSizes(manager.getRegularMapTiltTileInfo(), "100.0*50.0", 10, "96.0*50.0", 4, "97.0*50.0", 4);
        assertEquals(18, manager.getWaveLineTotalTileCount());
    }

    @Test
    public void singleBandWithSquareCorners() {
        GPCManager manager = layout(OffsetLevel.SINGLE, OffsetType.OFFSET_IN, OffsetCornerType.SQUARE);
        WaveLine waveLine = manager.getWaveLineInfo();

        // A 50 × 50 square in each corner; each side's strip starts 2 past one corner and ends
        // 2 before the next: the top (296) takes 2 tiles and 92, a side (196) 1 tile and 94.
        assertBetween(waveLine.squareCornerTileInfo.intersect_point, poly(WALL), rect(50, 50, 300, 200));
        assertBetween(waveLine.squareCornerInfo.intersect_point, poly(WALL), rect(50, 50, 300, 200));
        assertBetween(waveLine.waveLineGapInfo.intersect_point, poly(WALL), rect(50, 50, 300, 200));
        assertEquals(0, waveLine.tiltCornerTileInfo.intersect_point.size());
        assertInside(manager.getIntersectTilePoints(), rect(50, 50, 300, 200));

        manager.statistics();
        assertSizes(manager.getRegularMapSquareCornerTileInfo(), "100.0*50.0", 6, "92.0*50.0", 2, "94.0*50.0", 2);
        assertSizes(manager.getRegularMapSquareCornerInfo(), "50.0*50.0", 4);
        assertEquals(10, manager.getSquareCornerTileCount());
        assertEquals(2, manager.getSquareCornerCount());
        manager.statistics();
        assertEquals(12, manager.getWaveLineTotalTileCount());
    }

    @Test
    public void doubleBandInward() {
        GPCManager manager = layout(OffsetLevel.DOUBLE, OffsetType.OFFSET_IN, OffsetCornerType.TILT);
        WaveLine waveLine = manager.getWaveLineInfo();

        // Wave tiles along the wall as above (14); inside them corner squares and a band 300 ×
        // 200 whose top (196) takes 1 tile and 94, a side (96) one piece of 96.
        assertBetween(waveLine.tiltCornerTileInfo.intersect_point, poly(WALL), rect(50, 50, 300, 200));
        assertBetween(waveLine.squareCornerTileInfo.intersect_point, rect(50, 50, 300, 200), rect(100, 100, 200, 100));
        assertBetween(waveLine.squareCornerInfo.intersect_point, rect(50, 50, 300, 200), rect(100, 100, 200, 100));
        assertEquals(1, manager.getIntersectTilePoints().size());
        assertInside(manager.getIntersectTilePoints(), rect(100, 100, 200, 100));

        manager.statistics();
        assertSizes(manager.getRegularMapTiltTileInfo(), "100.0*50.0", 6, "97.0*50.0", 4, "98.0*50.0", 4);
        assertSizes(manager.getRegularMapSquareCornerTileInfo(), "100.0*50.0", 2, "94.0*50.0", 2, "96.0*50.0", 2);
        assertSizes(manager.getRegularMapSquareCornerInfo(), "50.0*50.0", 4);
        assertEquals(14 + 6 + 2, manager.getWaveLineTotalTileCount());
    }

    @Test
    public void doubleBandOutward() {
        GPCManager manager = layout(OffsetLevel.DOUBLE, OffsetType.OFFSET_OUT, OffsetCornerType.SQUARE);
        WaveLine waveLine = manager.getWaveLineInfo();

        // Outward the band at the wall takes the corners; the wave tiles go round it, 600 × 500:
        // 6 tiles a long side (95 at each end), 5 a short one (96 at each end).
        assertBetween(waveLine.squareCornerTileInfo.intersect_point, rect(-50, -50, 500, 400), poly(WALL));
        assertBetween(waveLine.squareCornerInfo.intersect_point, rect(-50, -50, 500, 400), poly(WALL));
        assertBetween(waveLine.tiltCornerTileInfo.intersect_point, rect(-100, -100, 600, 500), rect(-50, -50, 500, 400));
        assertInside(manager.getIntersectTilePoints(), poly(WALL));

        manager.statistics();
        assertSizes(manager.getRegularMapTiltTileInfo(), "100.0*50.0", 14, "95.0*50.0", 4, "96.0*50.0", 4);
        assertSizes(manager.getRegularMapSquareCornerTileInfo(), "100.0*50.0", 10, "90.0*50.0", 2, "92.0*50.0", 2);
        assertSizes(manager.getRegularMapSquareCornerInfo(), "50.0*50.0", 4);
        assertEquals(22 + 14 + 2, manager.getWaveLineTotalTileCount());
    }
}
