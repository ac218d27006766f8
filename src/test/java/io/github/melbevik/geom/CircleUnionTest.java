package io.github.melbevik.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks that CircleUnion trims from each circle the arc covered by the others, ignores a circle
 * already covered, drops circles swallowed by a larger one, and rejects an equal circle.
 */
class CircleUnionTest {

    @Test
    void addTrimsOverlappingArcsAndKeepsOnlyOuterCircles() {
        CircleUnion union = new CircleUnion();
        assertTrue(union.addAll(List.of(new Circle(0, 0, 5), new Circle(6, 0, 5))));
        // each circle loses the arc inside the other: 2 * atan2(4, 3), about 106.26 degrees
        double cut = 2 * Math.toDegrees(Math.atan2(4, 3));
        for (ArcCircle ac : union.getCircles()) {
            // The circles meet at (3, ±4), so each keeps 360 degrees minus the cut.
            assertEquals(360 - cut, ac.getIntervals().getSizeSum(), 1e-9);
            Interval kept = ac.getX() == 0 ? ac.getIntervals().get().getFirst() : ac.getIntervals().get().getLast();
            // The circle at 0 loses the arc around 0 degrees, so its first kept interval starts at
            // half the cut. The circle at 6 loses the arc around 180 degrees, so its last kept
            // interval starts at 180 plus half the cut.
            assertEquals(ac.getX() == 0 ? cut / 2 : 180 + cut / 2, kept.getStart(), 1e-9);
        }

        assertFalse(union.add(new Circle(1, 0, 1)));
        assertEquals(2, union.getCircles().size());

        // Radius 20 at (3, 0) covers both circles, so they are dropped and only the new one
        // remains, as a full ArcCircle.
        assertTrue(union.add(new Circle(3, 0, 20)));
        assertEquals(List.of(new ArcCircle(3, 0, 20)), List.copyOf(union.getCircles()));
    }

    @Test
    void addingAnEqualCircleAgainAnswersFalse() {
        CircleUnion union = new CircleUnion();
        assertTrue(union.add(new Circle(0, 0, 5)));
        assertFalse(union.add(new Circle(0, 0, 5)));
        assertEquals(1, union.getCircles().size());
    }

}
