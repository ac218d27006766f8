/*
 * Default geometry for anything with an x and y: Euclidean distance, signed and absolute per-axis
 * differences, and angles computed with atan2.
 */
package io.github.melbevik.geom;

import java.awt.geom.Line2D;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

public interface Location2D {

    double getX();

    double getY();

    default double distance(double otherX, double otherY) {
        return sqrt(pow(otherX - getX(), 2) + pow(otherY - getY(), 2));
    }

    default double distanceTo(Location2D other) {
        return distance(other.getX(), other.getY());
    }

    default double angleWithRespectTo(double dx, double dy) {
        return Math.atan2(dy, dx);
    }

    /**
     * The differences are this minus other, so the result is the angle in radians, between -π and
     * π, of the vector from other to this.
     */
    default double angleWithRespectTo(Location2D other) {
        return angleWithRespectTo(xDifference(other), yDifference(other));
    }

    default double xDifference(Location2D other) {
        return this.getX() - other.getX();
    }

    default double xDistance(Location2D other) {
        return Math.abs(xDifference(other));
    }

    default double yDifference(Location2D other) {
        return this.getY() - other.getY();
    }

    default double yDistance(Location2D other) {
        return Math.abs(yDifference(other));
    }

    /**
     * A zero-length line whose two ends are both this location.
     */
    default Line2D.Double toPointLine() {
        return new Line2D.Double(getX(), getY(), getX(), getY());
    }

}
