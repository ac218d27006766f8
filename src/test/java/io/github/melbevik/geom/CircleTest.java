package io.github.melbevik.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Line2D;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks Circle's point and circle containment, its closed and open intersection tests, and the
 * points it returns where it meets another circle or a line segment, using circles whose answers
 * can be worked by hand.
 */
class CircleTest {

    @Test
    void containmentIntersectionAndIntersectionPoints() {
        Circle c = new Circle(0, 0, 5);
        assertTrue(c.contains(new Point2D(3, 3.9)));
        // (3, 4) lies exactly on the radius-5 circle and counts as outside, while (3, 3.9) is
        // inside.
        assertFalse(c.contains(new Point2D(3, 4)));

        Circle tangent = new Circle(8, 0, 3);
        // Centres 8 apart with radii 5 and 3 touch at one point. intersects counts the touch;
        // intersectsOpen does not.
        assertTrue(c.intersects(tangent));
        assertFalse(c.intersectsOpen(tangent));
        assertFalse(c.intersects(new Circle(9, 0, 3)));
        // The radius-1 circle at (1, 0) lies wholly inside c without touching its edge, and that
        // does not count as intersecting.
        assertFalse(c.intersects(new Circle(1, 0, 1)));

        assertTrue(c.contains(new Circle(1, 0, 1)));
        assertTrue(new Circle(1, 0, 1).inside(c));
        assertFalse(new Circle(1, 0, 1).contains(c));
        // The circle at (4, 0) with radius 2 reaches x 6, past c's edge at 5.
        assertFalse(c.contains(new Circle(4, 0, 2)));

        // Radius-5 circles centred 6 apart meet at x 3, where y = ±sqrt(25 - 9) = ±4; the expected
        // order puts the negative y first.
        assertEquals(List.of(new Point2D(3, -4), new Point2D(3, 4)),
                List.copyOf(c.getCircleIntersectionPoints(new Circle(6, 0, 5))));
        assertEquals(List.of(new Point2D(5, 0)), List.copyOf(c.getCircleIntersectionPoints(tangent)));
        assertTrue(c.getCircleIntersectionPoints(new Circle(0, 0, 2)).isEmpty());
        // A coincident circle yields a single element equal to c instead of points, even though
        // the argument is an ArcCircle.
        assertEquals(List.of(c), List.copyOf(c.getCircleIntersectionPoints(new ArcCircle(0, 0, 5))));
    }

    @Test
    void lineIntersectionPointsLieOnTheSegment() {
        Circle c = new Circle(1, 1, 5);
        // The line y = 1 passes through the centre (1, 1) and cuts the radius-5 circle at x = 1 ±
        // 5, that is -4 and 6.
        List<Point2D> points = c.getLineIntersectionPoints(new Line2D.Double(-10, 1, 10, 1)).stream()
                .sorted(Comparator.comparingDouble(Point2D::getX)).toList();
        assertEquals(2, points.size());
        assertEquals(-4, points.get(0).getX(), 1e-9);
        assertEquals(6, points.get(1).getX(), 1e-9);
        assertEquals(1, points.get(1).getY(), 1e-9);

        // The segment starts at the centre, so it crosses the circle only once, at (1, 6).
        List<Point2D> vertical = List.copyOf(c.getLineIntersectionPoints(new Line2D.Double(1, 1, 1, 10)));
        assertEquals(1, vertical.size());
        assertEquals(6, vertical.get(0).getY(), 1e-9);

        // The segment from (0, 0) to (2, 2) stays inside the circle and crosses nothing.
        assertTrue(c.getLineIntersectionPoints(new Line2D.Double(0, 0, 2, 2)).isEmpty());
    }

}
