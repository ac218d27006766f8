package io.github.melbevik.geom;

/**
 * Closed interval [start, end]; start must be strictly below end, so a zero size is rejected.
 */
public class Interval {

    private double start, end;

    public Interval(double start, double end) {
        if (start >= end) {
            throw new IllegalArgumentException("Interval must have positive size.");
        }
        this.start = start;
        this.end = end;
    }

    public double getStart() {
        return start;
    }

    public void setStart(double start) {
        if (start >= getEnd()) {
            throw new IllegalArgumentException("Interval start must be lower than its end.");
        }
        this.start = start;
    }

    public void moveStartTo(double start) {
        // Keeps the size: [2, 5] moved to 10 becomes [10, 13].
        double s = getSize();
        this.start = start;
        setSize(s);
    }

    public void moveMiddleTo(double middle) {
        // [2, 6] moved to middle 0 becomes [-2, 2].
        double s = getSize();
        this.start = middle - s/2;
        this.end = middle + s/2;
    }
    
    public double getEnd() {
        return end;
    }

    public void setEnd(double end) {
        if (end <= getStart()) {
            throw new IllegalArgumentException("Interval end must be greater than its start.");
        }
        this.end = end;
    }

    public double getSize() {
        return end - start;
    }
    
    public void setSize(double size) {
        if (size <= 0) {
            throw new IllegalArgumentException("Interval size must be positive.");
        }
        end = start + size;
    }
    public void setSizeFromTheMiddle(double size) {
        if (size <= 0) {
            throw new IllegalArgumentException("Interval size must be positive.");
        }
        // [0, 4] resized to 2 becomes [1, 3].
        double middle = getMiddle();
        start = middle - size/2;
        end = middle + size/2;
    }

    public double getMiddle() {
        return start + getSize() / 2;
    }

    public boolean contains(double point) {
        // Both ends are inclusive.
        return point >= this.start && point <= this.end;
    }

    /**
     * 
     * @param other
     * @return true if this interval contains the other interval
     */
    public boolean contains(Interval other) {
        return other.start >= this.start && other.end <= this.end;
    }

    /**
     * 
     * @param other interval
     * @return true if intervals overlap
     */
    public boolean overlaps(Interval other) {
        // Closed test: [0, 1] and [1, 2] overlap at 1, while overlapsOpen says no.
        return other.start <= this.end && other.end >= this.start;
    }

    /**
     * Determines whether two intervals overlap in more than a single point. 
     * 
     * @param other
     * @return true if this and other interval overlap more than a discrete point
     */
    public boolean overlapsOpen(Interval other) {
        return other.start < this.end && other.end > this.start;
    }
    
    /**
     * Two intervals fully overlap if one contains the other.
     * @param other
     * @return 
     */
    public boolean fullyOverlaps(Interval other) {
        return contains(other) || other.contains(this);
    }

    /**
     * Merges other interval to this, so that this.contains(other) is true. 
     * this.overlaps(other) must be true for this method to take effect.
     * 
     * @param other
     * @return true if the operation changed this Interval
     */
    public boolean add(Interval other) {
        boolean changed = false;
        // setStart runs first; start can only drop, so it stays below the old end, and then end
        // can only grow. Example: [0, 2] add [1, 5] gives [0, 5]; [0, 1] add [3, 4] returns false
        // and leaves it unchanged.
        if (overlaps(other) && !contains(other)) {
            setStart(Math.min(this.start, other.start));
            setEnd(Math.max(this.end, other.end));
            changed = true;
        }
        return changed;
    }

    @Override
    public String toString() {
        return String.format("[%s, %s]", start, end);
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 97 * hash + (int) (Double.doubleToLongBits(this.start) ^ (Double.doubleToLongBits(this.start) >>> 32));
        hash = 97 * hash + (int) (Double.doubleToLongBits(this.end) ^ (Double.doubleToLongBits(this.end) >>> 32));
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
        final Interval other = (Interval) obj;
        // Bitwise: 0.0 and -0.0 differ and NaN equals NaN, matching hashCode.
        if (Double.doubleToLongBits(this.start) != Double.doubleToLongBits(other.start)) {
            return false;
        }
        return Double.doubleToLongBits(this.end) == Double.doubleToLongBits(other.end);
    }


}
