package io.github.melbevik.geom;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

/**
 * When converting from polar coordinates, positive angles
 * are measured counter-clockwise from the positive X axis,
 * and negative angles are measured clockwise from the positive X axis
 * (using the conventional orientation of the X and Y axes).
 */
public class Vector2D extends Point2D {
    
    public static final Vector2D ZERO_VECTOR = new Vector2D(0,0);
    
    public Vector2D(double x, double y) {
        super(x, y);
    }

    public Vector2D(Location2D l) {
        super(l);
    }
    
    public double size() {
        return distanceTo(ZERO_POINT);
    }
    
    public double radians() {
        return angleWithRespectTo(ZERO_POINT);
    }    
    
    /**
     * With no arguments this returns a new vector equal to this one. The receiver is never
     * changed.
     */
    public Vector2D plus(Vector2D ... others) {
        double xSum = getX();
        double ySum = getY();
        for (Vector2D other : others) {
            xSum += other.getX();
            ySum += other.getY();
        }
        return new Vector2D(xSum, ySum);
    }
    
    /**
     * Subtracts all arguments in turn and returns a new vector. The receiver is never changed.
     */
    public Vector2D minus(Vector2D ... others) {
        double xSum = getX();
        double ySum = getY();
        for (Vector2D other : others) {
            xSum -= other.getX();
            ySum -= other.getY();
        }
        return new Vector2D(xSum, ySum);
    }    
    
    public Vector2D negative() {
        return new Vector2D(-getX(), -getY());
    }
    
    
    /**
     * A negative size points the other way. cos(pi/2) is not exactly 0 in floating point, so
     * fromPolar(2, pi/2) gives an x only near 0.
     */
    public static Vector2D fromPolar(double size, double radians) {
        return new Vector2D(size * cos(radians), size * sin(radians));
    }    

    @Override
    public String toString() {
        return String.format("Vector2D [x=%s,y=%s]", getX(), getY());
    }
    
}
