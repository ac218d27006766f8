package io.github.melbevik.plot;

import static io.github.melbevik.PanelDriver.assertFitted;
import static io.github.melbevik.PanelDriver.count;
import static io.github.melbevik.PanelDriver.doubleClick;
import static io.github.melbevik.PanelDriver.drag;
import static io.github.melbevik.PanelDriver.key;
import static io.github.melbevik.PanelDriver.paint;
import static io.github.melbevik.PanelDriver.type;
import static io.github.melbevik.PanelDriver.wheel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives a 400 by 300 Plot holding two series through painting and synthetic input: fitting,
 * panning by drag, refitting on double-click, wheel zoom about the cursor, and key toggles for
 * gridlines, axes and stats. getPX and getPY map data to pixels, while getX and getY map pixels
 * back to data. Each test reads the view state through these calls after dispatching events.
 */
class PlotTest {

    private static final Color RED = Color.RED.darker();
    private static final Color GREEN = Color.GREEN.darker();

    private Plot plot;

    @BeforeEach
    void fitTwoSeries() {
        plot = new Plot();
        plot.setSize(400, 300);
        // Together the two series cover x -100..200 and y -100..80, the extents assertFitted
        // expects.
        plot.addData(new DataSeries(Map.of(-100.0, 80.0, 50.0, 30.0, 200.0, 0.0))
                .pointStyle(DataSeries.PointStyle.UPWARD_TRIANGLE).pointSize(8).color(RED).lines(true))
                .addData(new DataSeries(Map.of(-50.0, -60.0, 100.0, -100.0, 150.0, -20.0))
                        .pointStyle(DataSeries.PointStyle.DIAMOND).pointSize(8).color(GREEN));
    }

    @Test
    void addDataFitsAllSeriesAndPaintsEachInItsColour() {
        assertFitted(plot::getPX, plot::getPY);
        BufferedImage image = paint(plot);
        // The red triangle is sampled one pixel below its data point, and the green diamond at its
        // data point.
        assertEquals(RED.getRGB(), image.getRGB((int) plot.getPX(50), (int) plot.getPY(30) + 1));
        assertEquals(GREEN.getRGB(), image.getRGB((int) plot.getPX(-50), (int) plot.getPY(-60)));
    }

    @Test
    void dragPansAndDoubleClickRefits() {
        // A drag of (30, 20) pixels moves the data corner (-100, -100), fitted at pixel (0, 300),
        // to (30, 320).
        drag(plot, 100, 100, 130, 120);
        assertEquals(30, plot.getPX(-100), 1e-9);
        assertEquals(320, plot.getPY(-100), 1e-9);
        doubleClick(plot, 10, 10);
        assertFitted(plot::getPX, plot::getPY);
    }

    @Test
    void wheelZoomsAboutTheCursorOnTheAxesThatTheModifiersChoose() {
        // Records the data under the centre pixel and the visible data width and height before any
        // zoom.
        double x = plot.getX(200), y = plot.getY(150);
        double width = plot.getX(400) - plot.getX(0), height = plot.getY(0) - plot.getY(300);
        // One step toward the user zooms out by a factor of 1.1 about the cursor. The data under
        // (200, 150) stays there while both spans grow by 10 percent.
        wheel(plot, 200, 150, 1);
        assertEquals(x, plot.getX(200), 1e-9);
        assertEquals(y, plot.getY(150), 1e-9);
        assertEquals(width * 1.1, plot.getX(400) - plot.getX(0), 1e-9);
        assertEquals(height * 1.1, plot.getY(0) - plot.getY(300), 1e-9);

        // With Control held, a step away zooms x alone: the width returns to its start while the
        // height stays 1.1 times larger.
        key(plot, KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED);
        wheel(plot, 200, 150, -1);
        assertEquals(width, plot.getX(400) - plot.getX(0), 1e-9);
        assertEquals(height * 1.1, plot.getY(0) - plot.getY(300), 1e-9);
        key(plot, KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED);

        // With Shift held, the step zooms y alone and brings the height back. The data under the
        // cursor has stayed put through all three zooms.
        key(plot, KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
        wheel(plot, 200, 150, -1);
        assertEquals(width, plot.getX(400) - plot.getX(0), 1e-9);
        assertEquals(height, plot.getY(0) - plot.getY(300), 1e-9);
        assertEquals(x, plot.getX(200), 1e-9);
        assertEquals(y, plot.getY(150), 1e-9);
    }

    @Test
    void aSinglePointIsFittedToTheCorner() {
        // A single point has no extent, yet it is still placed at the bottom-left pixel (0, 300).
        plot.clearData().addData(Map.of(5.0, 7.0));
        assertEquals(0, plot.getPX(5), 1e-9);
        assertEquals(300, plot.getPY(7), 1e-9);
    }

    @Test
    void keysToggleGridlinesAxesAndStats() {
        // Gridlines paint light gray, and 'g' removes every light gray pixel.
        assertTrue(count(paint(plot), Color.LIGHT_GRAY) > 0);
        type(plot, 'g');
        assertEquals(0, count(paint(plot), Color.LIGHT_GRAY));

        assertTrue(count(paint(plot), Color.BLACK) > 0);
        // After 'a' no black pixel is left; 's' brings black back, so the stats draw in black.
        type(plot, 'a');
        assertEquals(0, count(paint(plot), Color.BLACK));
        type(plot, 's');
        assertTrue(count(paint(plot), Color.BLACK) > 0);
    }

}
