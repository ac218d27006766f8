package io.github.melbevik.geom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.melbevik.data.QuadTree;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks that invalid arguments raise IllegalArgumentException, and that a QuadTree refuses null
 * and points outside its bounds by returning false and staying empty.
 */
class ErrorPathsTest {

    @Test
    void invalidSizesAndEmptyDataAreRefused() {
        // A zero-length interval, a zero bound, a negative radius or height, and a range built
        // from no data all throw.
        assertThrows(IllegalArgumentException.class, () -> new Interval(2, 2));
        assertThrows(IllegalArgumentException.class, () -> new IntervalsWithBound(0));
        assertThrows(IllegalArgumentException.class, () -> new Circle(0, 0, 1).setRadius(-1));
        assertThrows(IllegalArgumentException.class, () -> new Dimension2D(1, -1));
        assertThrows(IllegalArgumentException.class, () -> new Range2D(List.of()));
    }

    @Test
    void insertOutsideAQuadTreeIsRefused() {
        QuadTree<Point2D> tree = new QuadTree<>(0, 0, 10, 10);
        // x 11 lies past the right edge at 10.
        assertFalse(tree.insert(new Point2D(11, 5)));
        assertFalse(tree.insert(null));
        assertTrue(tree.isEmpty());
    }

}
