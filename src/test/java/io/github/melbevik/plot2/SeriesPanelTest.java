package io.github.melbevik.plot2;

import static io.github.melbevik.PanelDriver.assertFitted;
import static io.github.melbevik.PanelDriver.count;
import static io.github.melbevik.PanelDriver.doubleClick;
import static io.github.melbevik.PanelDriver.drag;
import static io.github.melbevik.PanelDriver.key;
import static io.github.melbevik.PanelDriver.mouse;
import static io.github.melbevik.PanelDriver.paint;
import static io.github.melbevik.PanelDriver.wheel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.melbevik.data.Location2DArrayList;
import io.github.melbevik.data.QuadTree;
import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Point2D;
import io.github.melbevik.geom.Range2D;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Exercises a 400 by 300 SeriesPanel holding two Series over Location2DArrayList data. It covers
 * fitting on putSeries, painting only the points in view, joined lines, fitting a single point,
 * right-click selection cleared by Escape, and refitting after a pan. It also checks that
 * SeriesMap.getRange unions the series ranges without altering them. The panel's paintedData and
 * selectedPoint fields are read directly, so each check paints before inspecting them.
 */
class SeriesPanelTest {

    private static final Color RED = Color.RED.darker();
    private static final Color GREEN = Color.GREEN.darker();

    /**
     * The red and green points are kept as fields so that selection can be checked by identity
     * with assertSame.
     */
    private final Point2D red = new Point2D(60, 40);
    private final Point2D green = new Point2D(0, -30);
    /**
     * Between them the two series span x -100..200 and y -100..80, the extents assertFitted
     * expects.
     */
    private final Location2DArrayList<Point2D> data1 = new Location2DArrayList<>(List.of(
            new Point2D(-100, 50), new Point2D(20, 80), new Point2D(150, 10), red));
    private final Location2DArrayList<Point2D> data2 = new Location2DArrayList<>(List.of(
            new Point2D(-80, -100), green, new Point2D(200, -60), new Point2D(100, -5)));
    private SeriesPanel panel;

    @BeforeEach
    void putTwoSeries() {
        panel = new SeriesPanel();
        panel.setSize(400, 300);
        panel.putSeries("data1", new Series(data1).pointStyle(Series.PointStyle.UPWARD_TRIANGLE).pointSize(8).color(RED))
                .putSeries("data2", new Series(data2).pointStyle(Series.PointStyle.DIAMOND).pointSize(8).color(GREEN));
    }

    @Test
    void putSeriesFitsAllSeriesAndPaintsThePointsInView() {
        assertFitted(panel::getPX, panel::getPY);
        BufferedImage image = paint(panel);
        assertEquals(RED.getRGB(), image.getRGB((int) panel.getPX(60), (int) panel.getPY(40) + 1));
        assertEquals(GREEN.getRGB(), image.getRGB((int) panel.getPX(0), (int) panel.getPY(-30)));
        // the points on the edges of the fitted view may fall a rounding error outside it
        wheel(panel, 200, 150, 1);
        paint(panel);
        // All 8 points fall inside the zoomed-out view, and each is painted.
        assertEquals(8, panel.paintedData.size());

        // Six zoom-in steps about the red point at (60, 40) keep that point under the cursor while
        // the view narrows enough for some points to drop out.
        for (int i = 0; i < 6; i++) {
            wheel(panel, (int) panel.getPX(60), (int) panel.getPY(40), -1);
        }
        paint(panel);
        Set<Location2D> inView = new HashSet<>();
        for (Point2D p : data1) {
            inView.add(p);
        }
        inView.addAll(data2);
        // The expected set is rebuilt from pixel positions, so paintedData must hold exactly the
        // points whose pixels lie within 0..400 by 0..300.
        inView.removeIf(p -> panel.getPX(p.getX()) < 0 || panel.getPX(p.getX()) > 400
                || panel.getPY(p.getY()) < 0 || panel.getPY(p.getY()) > 300);
        assertTrue(inView.size() > 0 && inView.size() < 8);
        assertEquals(inView, new HashSet<>(panel.paintedData));
    }

    @Test
    void linesJoinThePaintedPointsOfASeries() {
        panel.getSeries("data1").lines(false);
        // With lines off only the red markers count; turning lines on must add more than 100 red
        // pixels.
        int points = count(paint(panel), RED);
        panel.getSeries("data1").lines(true);
        assertTrue(count(paint(panel), RED) > points + 100);
    }

    @Test
    void aSinglePointIsFittedToTheCorner() {
        panel = new SeriesPanel();
        panel.setSize(400, 300);
        // A single point gives a range of zero size, and it is placed at pixel (0, 300).
        panel.putSeries("one", new Series(new Location2DArrayList<>(List.of(new Point2D(5, 7)))));
        assertEquals(0, panel.getPX(5), 1e-9);
        assertEquals(300, panel.getPY(7), 1e-9);
    }

    @Test
    void rightClickSelectsTheNearestPaintedPointAndEscapeClearsIt() {
        List<JComponent> repainted = new ArrayList<>();
        // The replacement manager records every component that asks for a repaint, so the test can
        // see which components Escape repaints. The finally block resets the manager so that later
        // tests get a fresh default one.
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                repainted.add(c);
            }
        });
        try {
            // Selection picks among painted points, so the panel is painted before the click.
            paint(panel);
            // The right click lands 6 pixels right of and 4 above the red point, which is still
            // the nearest.
            mouse(panel, MouseEvent.MOUSE_CLICKED, panel.getPX(60) + 6, panel.getPY(40) - 4, MouseEvent.BUTTON3, 1);
            assertSame(red, panel.selectedPoint);
            repainted.clear();
            key(panel, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
            assertNull(panel.selectedPoint);
            // Escape must request exactly one repaint, of the panel itself.
            assertEquals(List.of(panel), repainted);

            // A 2000-pixel drag to the right carries every point out of view. Once painted,
            // nothing is in paintedData, so the right click selects nothing.
            drag(panel, 0, 0, 2000, 0);
            paint(panel);
            mouse(panel, MouseEvent.MOUSE_CLICKED, 200, 150, MouseEvent.BUTTON3, 1);
            assertNull(panel.selectedPoint);
        } finally {
            RepaintManager.setCurrentManager(null);
        }
    }

    @Test
    void doubleClickRefitsAfterPanning() {
        // A 50-pixel pan to the right moves the fitted left edge from pixel 0 to 50.
        drag(panel, 100, 100, 150, 90);
        assertEquals(50, panel.getPX(-100), 1e-9);
        doubleClick(panel, 10, 10);
        assertFitted(panel::getPX, panel::getPY);
    }

    @Test
    void rangeOfAllSeriesLeavesEachSeriesRangeAsItWas() {
        // The tree's bounds of 0..10 and its point at (5, 5) lie inside the lists' data. The union
        // therefore equals the range of data1 and data2 alone.
        QuadTree<Point2D> tree = new QuadTree<>(0, 0, 10, 10);
        tree.insert(new Point2D(5, 5));
        // Copies of the tree's bounds and of data1's range, taken before getRange, expose any
        // change getRange makes to them.
        Range2D treeBounds = new Range2D(tree);
        Range2D listRange = new Range2D(data1.getRange());
        SeriesMap map = new SeriesMap();
        map.put("a", new Series(tree));
        map.put("b", new Series(data1));
        map.put("c", new Series(data2));

        // Range2D(-100, -100, 300, 180) covers x -100..200 by y -100..80.
        assertEquals(new Range2D(-100, -100, 300, 180), map.getRange());
        assertEquals(treeBounds, new Range2D(tree));
        assertEquals(listRange, data1.getRange());
    }

}
