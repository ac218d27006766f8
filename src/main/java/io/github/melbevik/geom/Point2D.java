/*
 * Holds a mutable x, y pair that implements Location2D, with equality and hashing built on the bit
 * patterns of both coordinates. The setters change the very fields that equals and hashCode read,
 * so a point changed while it is a key in a hash set or map will no longer be found there.
 */
package io.github.melbevik.geom;

/**
 * A mutable point in the plane. equals needs the same runtime class, so a subclass instance never
 * equals a plain Point2D with the same coordinates.
 */
public class Point2D implements Location2D {

    /**
     * The origin.
     */
    public static final Point2D ZERO_POINT = new Point2D(0, 0);

    private double x;
    private double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the two coordinates once, so later changes to l do not reach this point.
     */
    public Point2D(Location2D l) {
        this(l.getX(), l.getY());
    }

    @Override
    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    @Override
    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public int hashCode() {
        // Each coordinate's 64-bit pattern is folded to 32 bits by XOR of its high and low halves,
        // the same fold Double.hashCode uses, then mixed with the multiplier 59 so that swapped
        // coordinates usually hash apart.
        int hash = 7;
        hash = 59 * hash + (int) (Double.doubleToLongBits(this.x) ^ (Double.doubleToLongBits(this.x) >>> 32));
        hash = 59 * hash + (int) (Double.doubleToLongBits(this.y) ^ (Double.doubleToLongBits(this.y) >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Point2D other = (Point2D) obj;
        // Comparing bit patterns instead of using == makes NaN equal to NaN and 0.0 unequal to
        // -0.0, which keeps equals consistent with hashCode.
        if (Double.doubleToLongBits(this.x) != Double.doubleToLongBits(other.x)) {
            return false;
        }
        return Double.doubleToLongBits(this.y) == Double.doubleToLongBits(other.y);
    }

    @Override
    public String toString() {
        return String.format("Point2D [x=%s,y=%s]", x, y);
    }

}
