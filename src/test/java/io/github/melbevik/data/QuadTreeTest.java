package io.github.melbevik.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.melbevik.geom.Point2D;
import io.github.melbevik.geom.Range2D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

/**
 * Checks QuadTree against brute-force answers on seeded random points. Range search and
 * nearest-neighbour lookups must agree with a linear scan, and inserting into an occupied node
 * must split it while that node keeps its first point.
 */
class QuadTreeTest {

    @Test
    void searchAndNearestNeighbourMatchAFullScan() {
        Random random = new Random(11);
        List<Point2D> points = new ArrayList<>();
        for (int i = 0; i < 500; i++) {
            points.add(new Point2D(random.nextDouble(-100, 200), random.nextDouble(-50, 50)));
        }
        QuadTree<Point2D> tree = new QuadTree<>(points);
        Point2D added = new Point2D(0.5, 0.5);
        // (0.5, 0.5) lies within the spread of the random points, so insert is expected to accept
        // it.
        assertTrue(tree.insert(added));
        points.add(added);

        Range2D query = new Range2D(-20, -10, 60, 30);
        List<Point2D> inside = points.stream().filter(query::contains).toList();
        Collection<Point2D> found = tree.search(query);
        // Sizes are compared before sets because a point returned twice would vanish in the
        // HashSet comparison.
        assertEquals(inside.size(), found.size());
        assertEquals(new HashSet<>(inside), new HashSet<>(found));
        // Passing the tree as its own query range must return every stored point, 501 in all.
        assertEquals(points.size(), tree.search(tree).size());

        for (int i = 0; i < 50; i++) {
            Point2D probe = new Point2D(random.nextDouble(-150, 250), random.nextDouble(-100, 100));
            Point2D nearest = points.stream().min(Comparator.comparingDouble(p -> p.distanceTo(probe))).get();
            // Distances are compared instead of points because two points can tie for nearest.
            assertEquals(nearest.distanceTo(probe), tree.searchNearestNeighbor(probe).distanceTo(probe), 1e-12);
        }
    }

    @Test
    void anOccupiedNodeSplitsAndKeepsItsPoint() {
        QuadTree<Point2D> tree = new QuadTree<>(0, 0, 100, 100);
        Point2D first = new Point2D(10, 10);
        tree.insert(first);
        // One point leaves the root unsplit at depth 0. Then (60, 60) forces a split into
        // quadrants, and (70, 70) falls in the same 50..100 quadrant, forcing a second split, so
        // the depth becomes 2.
        assertEquals(0, tree.depth());
        tree.insert(new Point2D(60, 60));
        tree.insert(new Point2D(70, 70));
        assertEquals(2, tree.depth());
        // assertSame proves the root keeps the original object instead of pushing it down into a
        // child.
        assertSame(first, tree.getPoint());
        assertEquals(new Point2D(60, 60), tree.getBottomRight().getPoint());
        assertEquals(new Point2D(70, 70), tree.getBottomRight().getTopLeft().getPoint());
    }

}
