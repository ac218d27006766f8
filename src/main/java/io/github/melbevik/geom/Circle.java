package io.github.melbevik.geom;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.SequencedCollection;
import java.util.Set;

/**
 * The center is the inherited point. equals needs the same runtime class, so a Circle never equals
 * an ArcCircle or plain Point2D with the same values.
 */
public class Circle extends Point2D {
    
    private double radius;

    public Circle(double x, double y, double radius) {
        super(x, y);
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }

    /**
     * Zero is allowed; only negative radii throw.
     */
    public void setRadius(double radius) {
        if (radius < 0) {
            throw new IllegalArgumentException("Circle cannot have a negative radius.");
        }
        this.radius = radius;
    }
    
    /**
     * The point must be strictly closer to the center than the radius.
     * 
     * @param point
     * @return 
     */
    public boolean contains(Location2D point) {
        return distanceTo(point) < radius;
    }
    
    /**
     * Check distance between circle center points. 
     * Given c1 being this and c2 being the other: 
     * if c2.center distance from c1.center > c1.radius + c2.radius or 
     * if c2.center distance from c1.center < |c1.radius - c2.radius| then the 
     * circles do not intersect (it is conversely true as well).
     * 
     * @param other
     * @return 
     */
    public boolean intersects(Circle other) {
        // avoiding unnecessary calculation of sqrt so squares of distances are compared
        double squareSum = Math.pow(xDifference(other), 2) + Math.pow(yDifference(other), 2);
        // Closed test: tangent circles count. Radii 3 and 2 with centers 5 apart give 25 = (3 +
        // 2)^2, true here and false in intersectsOpen. Concentric equal circles give 0 >= 0, also
        // true.
        return squareSum <= Math.pow(radius + other.radius, 2) && squareSum >= Math.pow(radius - other.radius, 2);
    }

    public boolean intersectsOpen(Circle other) {
        // avoiding unnecessary calculation of sqrt so squares of distances are compared
        double squareSum = Math.pow(xDifference(other), 2) + Math.pow(yDifference(other), 2);
        return squareSum < Math.pow(radius + other.radius, 2) && squareSum > Math.pow(radius - other.radius, 2);
    }
    
    public boolean contains(Circle other) {
        // avoiding unnecessary calculation of sqrt so squares of distances are compared; the other
        // circle lies wholly inside when its center is closer than the difference of the radii
        double squareSum = Math.pow(xDifference(other), 2) + Math.pow(yDifference(other), 2);
        return radius > other.radius && squareSum < Math.pow(radius - other.radius, 2);
    }
    
    public boolean inside(Circle other) {
        return other.contains(this);
    }
    
    public Set<Point2D> getLineIntersectionPoints(Line2D.Double line) {
        Set<Point2D> intersectionPoints = new HashSet<>();
        // A, B, C - quadratic coefficients.
        double baX = line.getX2() - line.getX1();
        double baY = line.getY2() - line.getY1();
        double caX = getX() - line.getX1();
        double caY = getY() - line.getY1();
        double a = baX * baX + baY * baY;
        double bBy2 = baX * caX + baY * caY;
        double c = caX * caX + caY * caY - radius * radius;
        // Normalised quadratic t^2 - 2·pBy2·t + q = 0 for the point A + t(B - A); disc is its
        // quarter-discriminant. A zero-length segment divides 0 by 0, so disc is NaN and the set
        // stays empty.
        double pBy2 = bBy2 / a;
        double q = c / a;
        double disc = pBy2 * pBy2 - q;
        if (disc >= 0) {
            double tmpSqrt = Math.sqrt(disc);
            double abScalingFactor1 = -pBy2 + tmpSqrt;
            double abScalingFactor2 = -pBy2 - tmpSqrt;
            // Subtracting baX times (-pBy2 ± root) puts the point at t = pBy2 ∓ root.
            Point2D p1 = new Point2D(line.getX1() - baX * abScalingFactor1, line.getY1() - baY * abScalingFactor1);
            if (abScalingFactor1 <= 0 && abScalingFactor1 >= -1) { // only add if on the line segment, 0 <= t <= 1
                intersectionPoints.add(p1);
            }
            // A disc of exactly 0 is a tangent, giving one point.
            if (disc > 0) {
                Point2D p2 = new Point2D(line.getX1() - baX * abScalingFactor2, line.getY1() - baY * abScalingFactor2);
                if (abScalingFactor2 <= 0 && abScalingFactor2 >= -1) { // only add if on the line segment, 0 <= t <= 1
                    intersectionPoints.add(p2);
                }
            }
        }
        return intersectionPoints;
    }

    public SequencedCollection<Point2D> getCircleIntersectionPoints(Circle other) {
        SequencedCollection<Point2D> intersectionPoints = new ArrayList<>();
        if (distanceTo(other) == 0 && radius == other.radius) {
            // Circles with the same center and radius, of either class, return a one-element list
            // holding this circle, not an intersection point.
            intersectionPoints.add(this); // i.e. infinitely many intersection points
        } else {
            // Determine the distance between the circle centers
            double d = distanceTo(other);
            // Same centers with unequal radii fail d >= |r1 - r2| here.
            if (d <= radius + other.radius
                    && d >= Math.abs(radius - other.radius)) { // circles only intersect in this case
                // Example: radii 5 and 5 with d = 6 give a = 3 and h = 4, so two points lie 4
                // either side of the center line, 3 from this center.
                double a = (Math.pow(radius, 2) - Math.pow(other.radius, 2) + Math.pow(d, 2)) / (2 * d);
                double h = Math.sqrt(Math.pow(radius, 2) - Math.pow(a, 2));
                // Determine the coordinates of point P
                double x2 = getX() + other.xDifference(this) * a / d;
                double y2 = getY() + other.yDifference(this) * a / d;
                double xd = h * other.yDifference(this) / d;
                double yd = h * other.xDifference(this) / d;
                intersectionPoints.add(new Point2D(x2 + xd, y2 - yd));
                // An h of 0 is a tangent, giving one point.
                if (h > 0) { // circles intersect at different points
                    intersectionPoints.add(new Point2D(x2 - xd, y2 + yd));
                }
            }
        }
        return intersectionPoints;
    }

    @Override
    public String toString() {
        return String.format("Circle (x=%.1f, y=%.1f, r=%.1f)", getX(), getY(), radius);
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 79 * hash + (int) (Double.doubleToLongBits(this.radius) ^ (Double.doubleToLongBits(this.radius) >>> 32));
        return hash * super.hashCode();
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
        final Circle other = (Circle) obj;
        if (Double.doubleToLongBits(this.radius) != Double.doubleToLongBits(other.radius)) {
            return false;
        }
        return super.equals(other);
    }    
}
