/*
 * An axis-aligned rectangle stored as a corner location plus width and height, with Bx and By as
 * the opposite corner. It answers containment, overlap and distance for points and other ranges,
 * and grows through extendTo to take in points or other ranges. Points on an edge count as inside
 * for contains and intersects.
 */
package io.github.melbevik.geom;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Objects;

import static java.lang.Math.sqrt;

public class Range2D implements Measure2D {

    private Point2D location = null;
    private Dimension2D dimension = null;

    /**
     * The given Point2D and Dimension2D are stored as they are, so setX, setWidth and extendTo
     * also change the objects the caller passed in; the copy constructor builds fresh ones
     * instead.
     */
    public Range2D(Point2D location, Dimension2D dimension) {
        setLocation(location);
        setDimension(dimension);
    }

    public Range2D(double x, double y, double width, double height) {
        this(new Point2D(x, y), new Dimension2D(width, height));
    }

    public Range2D(Range2D from) {
        this(from.getX(), from.getY(), from.getWidth(), from.getHeight());
    }

    public Range2D(Collection<? extends Location2D> data) {
        if (data != null && !data.isEmpty()) {
            for (Location2D item : data) {
                // The first item seeds a zero-size range at its own position, then every item, the
                // first included, goes through extendTo. A null or empty collection throws
                // IllegalArgumentException.
                if (location == null) {
                    // initialize with first element found
                    setLocation(new Point2D(item));
                    setDimension(new Dimension2D(0.0, 0.0));
                }
                extendTo(item);
            }
        } else { // null or empty
            throw new IllegalArgumentException("Cannot create Range2D from empty data.");
        }
    }

    public Point2D getLocation() {
        return location;
    }

    public final void setLocation(Point2D location) {
        if (location != null) {
            this.location = location;
        } else {
            throw new NullPointerException("Range2D cannot have a null location.");
        }
    }

    public Dimension2D getDimension() {
        return dimension;
    }

    public final void setDimension(Dimension2D dimension) {
        if (dimension != null) {
            this.dimension = dimension;
        } else {
            throw new NullPointerException("Range2D cannot have a null dimension.");
        }
    }

    public double getX() {
        return location.getX();
    }

    public void setX(double x) {
        location.setX(x);
    }

    public double getY() {
        return location.getY();
    }

    public final void setY(double y) {
        location.setY(y);
    }

    @Override
    public double getWidth() {
        return dimension.getWidth();
    }

    public final void setWidth(double width) {
        dimension.setWidth(width);
    }

    @Override
    public double getHeight() {
        return dimension.getHeight();
    }

    public final void setHeight(double height) {
        dimension.setHeight(height);
    }

    public double getBx() {
        return getX() + getWidth();
    }

    public double getBy() {
        return getY() + getHeight();
    }

    public double getCx() {
        return getX() + getHalfwidth();
    }

    public double getCy() {
        return getY() + getHalfheight();
    }

    public boolean contains(double x, double y) {
        return x >= getX() && x <= getBx()
                && y >= getY() && y <= getBy();
    }

    public boolean contains(Location2D location) {
        return contains(location.getX(), location.getY());
    }

    public final boolean extendTo(double x, double y) {
        boolean extended = false;
        // Moving the left edge to x while adding the gap to the width keeps Bx in place. Example:
        // x 2 and width 3 (Bx 5) extended to x 0 give x 0, width 5, Bx still 5. Points on an edge
        // change nothing.
        if (x < getX()) {
            double diff = getX() - x;
            setX(getX() - diff);
            setWidth(getWidth() + diff);
            extended = true;
        }
        // At most one of the two x branches runs for a point, since the left edge only moves for
        // points to its left.
        if (x > getBx()) {
            double diff = x - getBx();
            setWidth(getWidth() + diff);
            extended = true;
        }
        if (y < getY()) {
            double diff = getY() - y;
            setY(getY() - diff);
            setHeight(getHeight() + diff);
            extended = true;
        }
        if (y > getBy()) {
            double diff = y - getBy();
            setHeight(getHeight() + diff);
            extended = true;
        }
        return extended;
    }

    public final boolean extendTo(Location2D location) {
        return extendTo(location.getX(), location.getY());
    }

    public boolean intersects(Range2D other) {
        return this.getX() <= other.getBx() && other.getX() <= this.getBx()
                && this.getY() <= other.getBy() && other.getY() <= this.getBy();
    }

    /**
     * Extending to the other range's two opposite corners takes in all of it; the second call sits
     * before || so it always runs.
     */
    public boolean extendToUnion(Range2D other) {
        boolean extended = extendTo(other.getX(), other.getY());
        extended = extendTo(other.getBx(), other.getBy()) || extended;
        return extended;
    }

    /**
     * Each axis contributes the gap to the nearer edge, or 0 when the coordinate lies between the
     * edges, so points inside give 0. Example: range (0,0) to (2,2) and point (5,6) give dx 3, dy
     * 4, distance 5.
     */
    public double distance(Location2D other) {
        double dx
                = other.getX() < this.getX() ? this.getX() - other.getX()
                : other.getX() > this.getBx() ? other.getX() - this.getBx()
                : 0;
        double dy
                = other.getY() < this.getY() ? this.getY() - other.getY()
                : other.getY() > this.getBy() ? other.getY() - this.getBy()
                : 0;
        return sqrt(dx*dx+dy*dy);
    }

    @Override
    public int hashCode() {
        // Hash and equality follow the current location and dimension, so changing a range changes
        // its hash.
        int hash = 3;
        hash = 97 * hash + Objects.hashCode(this.location);
        hash = 97 * hash + Objects.hashCode(this.dimension);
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
        // Requires the exact same class, so a subclass instance never equals a plain Range2D.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Range2D other = (Range2D) obj;
        if (!Objects.equals(this.location, other.location)) {
            return false;
        }
        return Objects.equals(this.dimension, other.dimension);
    }

    public Rectangle2D.Double toRectangle() {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public String toString() {
        return String.format("Range [ %s, %s, extent [x=%s,y=%s] ]", location, dimension, getBx(), getBy());
    }

}
