package io.github.melbevik.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Point2D;
import io.github.melbevik.geom.Range2D;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Runs one range query over three Searchable2D implementations built from the same points and
 * checks each against a filtered set. It then checks that the range reported by
 * Location2DArrayList and Location2DTreeSet follows additions, removals and replacements.
 */
class Searchable2DTest {

    @Test
    void searchFindsExactlyThePointsInsideTheRange() {
        Random random = new Random(7);
        List<Location2D> points = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            points.add(new Point2D(random.nextInt(100), random.nextInt(100)));
        }
        Location2DTreeSet treeSet = new Location2DTreeSet();
        treeSet.addAll(points);
        Set<Location2D> distinct = new HashSet<>(points);
        // Integer coordinates in 0..99 make repeats likely among 300 points; the tree set must
        // collapse them, so its size matches the distinct set and not 300.
        assertEquals(distinct.size(), treeSet.size());

        Range2D query = new Range2D(20, 30, 40, 25);
        Set<Location2D> inside = new HashSet<>(distinct);
        inside.removeIf(p -> !query.contains(p));
        Range2D all = new Range2D(points);
        for (Searchable2D data : List.of(new Location2DArrayList<>(points), new Location2DArrayWrapper(points), treeSet)) {
            assertEquals(inside, new HashSet<>(data.search(query)), data.getClass().getSimpleName());
            assertEquals(all, data.getRange());
        }

        // (150, -20) lies beyond the data to the right and below it. The grown range therefore
        // keeps the old left edge, starts at y -20, and spans to x 150 and up to all.getBy().
        Range2D grown = new Range2D(all.getX(), -20, 150 - all.getX(), all.getBy() + 20);
        Location2DArrayList<Location2D> list = new Location2DArrayList<>(points);
        // The range is read once before the add, so the assertions that follow see it after an
        // update rather than only on a first computation.
        list.getRange();
        list.add(new Point2D(150, -20));
        assertEquals(grown, list.getRange());
        list.removeIf(p -> p.getX() == 150);
        assertEquals(all, list.getRange());
        list.set(0, new Point2D(150, -20));
        // A replacement through set is checked against a range rebuilt from the list's current
        // contents.
        assertEquals(new Range2D(list), list.getRange());

        treeSet.add(new Point2D(150, -20));
        assertEquals(grown, treeSet.getRange());
        treeSet.remove(new Point2D(150, -20));
        assertEquals(all, treeSet.getRange());
    }

}
