package io.github.melbevik.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks Range2D built from points and from x, y, width and height: closed containment,
 * intersection, in-place extension and distance to a point.
 */
class Range2DTest {

    @Test
    void fromDataContainsIntersectsExtendsAndMeasuresDistance() {
        Range2D range = new Range2D(List.of(new Point2D(1, 5), new Point2D(3, 2)));
        // The points (1, 5) and (3, 2) give x 1, y 2, width 2 and height 3, with centre (2, 3.5).
        assertEquals(new Range2D(1, 2, 2, 3), range);
        assertEquals(new Dimension2D(2, 3), range.getDimension());
        assertEquals(2, range.getCx(), 1e-12);
        assertEquals(3.5, range.getCy(), 1e-12);
        assertTrue(range.contains(new Point2D(3, 5)));
        assertFalse(range.contains(new Point2D(3.1, 5)));

        assertTrue(range.intersects(new Range2D(3, 5, 1, 1)));
        // x 3.1 starts just past the right edge at 3.
        assertFalse(range.intersects(new Range2D(3.1, 0, 1, 10)));

        // (2, 3) already lies inside, so extendTo answers false and leaves the range unchanged.
        assertFalse(range.extendTo(2, 3));
        assertTrue(range.extendTo(0, 6));
        assertEquals(new Range2D(0, 2, 3, 4), range);
        assertTrue(range.extendToUnion(new Range2D(-1, 1, 5, 1)));
        assertEquals(new Range2D(-1, 1, 5, 5), range);

        // The range now spans x -1..4 and y 1..6. (4, 6) is on a corner, giving 0; (7, 10) is 3
        // and 4 off the corner, giving 5; (1, -1) is 2 below.
        assertEquals(0, range.distance(new Point2D(4, 6)), 1e-12);
        assertEquals(5, range.distance(new Point2D(7, 10)), 1e-12);
        assertEquals(2, range.distance(new Point2D(1, -1)), 1e-12);
    }

}
