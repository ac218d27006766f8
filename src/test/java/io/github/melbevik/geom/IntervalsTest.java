package io.github.melbevik.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks that Intervals keeps sorted, disjoint intervals, merging on add and cutting on remove. It
 * also checks that IntervalsWithBound wraps values into 0 to its bound.
 */
class IntervalsTest {

    @Test
    void addMergesOverlapsAndRemoveSubtractsAndSplits() {
        Intervals intervals = new Intervals();
        intervals.addAll(List.of(new Interval(0, 2), new Interval(5, 7)));
        assertTrue(intervals.add(new Interval(1, 3)));
        assertTrue(intervals.add(new Interval(10, 11)));
        // (5.5, 6) lies inside (5, 7), so nothing changes and add answers false.
        assertFalse(intervals.add(new Interval(5.5, 6)));
        assertEquals(List.of(new Interval(0, 3), new Interval(5, 7), new Interval(10, 11)), List.copyOf(intervals.get()));

        // (2, 6) bridges (0, 3) and (5, 7) into (0, 7); removing (3, 4) then splits that in two.
        assertTrue(intervals.add(new Interval(2, 6)));
        assertTrue(intervals.remove(new Interval(3, 4)));
        assertFalse(intervals.remove(new Interval(8, 9)));
        assertEquals(List.of(new Interval(0, 3), new Interval(4, 7), new Interval(10, 11)), List.copyOf(intervals.get()));
        // The sizes sum to 3 + 3 + 1 = 7.
        assertEquals(7, intervals.getSizeSum(), 1e-12);
    }

    @Test
    void boundWrapsPastTheBoundAndBelowZeroOnAddAndRemove() {
        Intervals intervals = new IntervalsWithBound(10);
        // With bound 10, (8, 13) is split at 10 and its part past the bound wraps to (0, 3).
        intervals.add(new Interval(8, 13));
        assertEquals(List.of(new Interval(0, 3), new Interval(8, 10)), List.copyOf(intervals.get()));
        // (-3, -1) shifts by 10 to (7, 9), which merges with (8, 10).
        intervals.add(new Interval(-3, -1));
        assertEquals(List.of(new Interval(0, 3), new Interval(7, 10)), List.copyOf(intervals.get()));

        // (19, 22) maps to (9, 12), that is (9, 10) and (0, 2), and these trim both intervals.
        intervals.remove(new Interval(19, 22));
        assertEquals(List.of(new Interval(2, 3), new Interval(7, 9)), List.copyOf(intervals.get()));
        // (-40, -25) spans 15, more than the bound of 10, so it covers the whole of 0 to 10.
        intervals.add(new Interval(-40, -25));
        assertEquals(List.of(new Interval(0, 10)), List.copyOf(intervals.get()));
    }

}
