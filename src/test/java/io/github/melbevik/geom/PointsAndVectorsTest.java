package io.github.melbevik.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

/**
 * Checks point distance and angle, Vector2D arithmetic and polar construction, and that equality
 * needs the same runtime class.
 */
class PointsAndVectorsTest {

    @Test
    void distanceAngleAndVectorArithmetic() {
        Point2D p = new Point2D(1, 1);
        // Offsets of 3 and 4 give a distance of 5.
        assertEquals(5, p.distanceTo(new Point2D(4, 5)), 1e-12);
        // (1, -2) lies straight below (1, 1), so the angle is -pi/2.
        assertEquals(-Math.PI / 2, new Point2D(1, -2).angleWithRespectTo(p), 1e-12);

        Vector2D v = new Vector2D(3, 4);
        assertEquals(new Vector2D(5, 7), v.plus(new Vector2D(1, 2), new Vector2D(1, 1)));
        assertEquals(new Vector2D(1, 1), v.minus(new Vector2D(1, 2), new Vector2D(1, 1)));
        assertEquals(new Vector2D(-3, -4), v.negative());
        // v is unchanged after plus, minus and negative, so those calls return new vectors.
        assertEquals(new Vector2D(3, 4), v);
        assertEquals(5, v.size(), 1e-12);
        assertEquals(Math.atan2(4, 3), v.radians(), 1e-12);
        // Length 2 at angle pi points along the negative x-axis, to (-2, 0).
        Vector2D polar = Vector2D.fromPolar(2, Math.PI);
        assertEquals(-2, polar.getX(), 1e-12);
        assertEquals(0, polar.getY(), 1e-12);
    }

    @Test
    void equalityNeedsTheSameClass() {
        assertEquals(new Point2D(1, 2), new Point2D(1, 2));
        assertEquals(new Point2D(1, 2).hashCode(), new Point2D(1, 2).hashCode());
        assertNotEquals(new Point2D(1, 2), new Point2D(2, 1));
        // A Vector2D or ArcCircle with the same numbers is not equal to the Point2D or Circle.
        assertNotEquals(new Point2D(1, 2), new Vector2D(1, 2));
        assertNotEquals(new Circle(1, 2, 3), new ArcCircle(1, 2, 3));
        assertNotEquals(new Circle(1, 2, 3), new Circle(1, 2, 4));
    }

}
