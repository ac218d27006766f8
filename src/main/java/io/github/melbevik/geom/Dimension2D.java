/*
 * Holds a width and height with value equality. The constructor goes through the same checks as
 * the setters, so no instance can hold a value below zero.
 */
package io.github.melbevik.geom;

public class Dimension2D implements Measure2D {

    /**
     * A dimension with zero width and height.
     */
    public static final Dimension2D ZERO_DIMENSION = new Dimension2D(0, 0);

    /**
     * A dimension with width and height equal to one.
     */
    public static final Dimension2D UNIT_DIMENSION = new Dimension2D(1.0, 1.0);

    private double width;
    private double height;

    /**
     * The setters are final, so a subclass cannot replace them and skip this validation when the
     * constructor calls them.
     */
    public Dimension2D(double width, double height) {
        setWidth(width);
        setHeight(height);
    }

    public double getWidth() {
        return width;
    }

    final public void setWidth(double width) {
        if (width < 0) {
            throw new IllegalArgumentException(String.format("Width can't be negative. Requested value: %s", width));
        }
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    final public void setHeight(double height) {
        if (height < 0) {
            throw new IllegalArgumentException(String.format("Height can't be negative. Requested value: %s", height));
        }
        this.height = height;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // The 64 bits of each double are folded into an int by XORing the high half onto the low
        // half before mixing with 97.
        hash = 97 * hash + (int) (Double.doubleToLongBits(this.width) ^ (Double.doubleToLongBits(this.width) >>> 32));
        hash = 97 * hash + (int) (Double.doubleToLongBits(this.height) ^ (Double.doubleToLongBits(this.height) >>> 32));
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
        final Dimension2D other = (Dimension2D) obj;
        // Comparing bits means 0.0 and -0.0 count as different while NaN equals NaN, which keeps
        // this consistent with hashCode.
        if (Double.doubleToLongBits(this.width) != Double.doubleToLongBits(other.width)) {
            return false;
        }
        return Double.doubleToLongBits(this.height) == Double.doubleToLongBits(other.height);
    }

    @Override
    public String toString() {
        // Sizes are rounded to whole numbers, so a width of 1.4 prints as 1.
        return String.format("Dimension [w=%.0f,h=%.0f]", width, height);
    }

}
