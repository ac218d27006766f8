package io.github.melbevik.geom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.SequencedCollection;

public class CircleUnion {

    /**
     * Holds ArcCircles; getCircles() exposes a read-only live view of it.
     */
    private final Collection<ArcCircle> circles = new HashSet<>();
    private final Collection<ArcCircle> unmodifiableCircles
            = Collections.unmodifiableCollection(circles);
    
    public static final double REVOLUTION_IN_RADIANS = 2 * Math.PI; // 360 degrees; 2π rad; 
    
    /**
     * For example, 90 degrees gives π/2.
     */
    public static double degreesToRadians(double degrees) {
        return degrees / 360 * REVOLUTION_IN_RADIANS;
    }
    
    public static double radiansToDegrees(double radians) {
        return radians * 360 / REVOLUTION_IN_RADIANS;
    }

    public CircleUnion() {
    }
    
    public Collection<ArcCircle> getCircles() {
        return unmodifiableCircles;
    }

    /**
     * Adds a Circle to the CircleUnion, decreasing representation if possible.
     * Arcs are only removed for pairs of Circles intersecting in 2 points.
     * 
     * @param addedCircle
     * @return false if the circle is already included
     */
    public boolean add(Circle addedCircle) {
        // Contained circles are collected and removed after the loop, since removing from the
        // HashSet while iterating it would throw ConcurrentModificationException.
        boolean add = true;
        Collection<Circle> circlesToRemove = new ArrayList<>();
        ArcCircle addedAC = new ArcCircle(addedCircle.getX(), addedCircle.getY(), addedCircle.getRadius());
        SequencedCollection<Point2D> ip; // temp intersections points
        for (ArcCircle ac : circles) {
            if (ac.intersects(addedCircle)) {
                ip = ac.getCircleIntersectionPoints(addedCircle);
                if (ip.size() == 2) { // only handle circles intersecting in 2 points
                    Location2D a = ip.getFirst();
                    Location2D b = ip.getLast();
                    double s, e;
                    
                    // remove ip(a, b) from ac
                    s = 360 - radiansToDegrees(b.angleWithRespectTo(ac));
                    e = 360 - radiansToDegrees(a.angleWithRespectTo(ac));
                    if (e < s) {
                        e += 360;
                    }
                    ac.getIntervals().remove(new Interval(s, e));
                    
                    // remove ip(a, b) from addedAC
                    s = 360 - radiansToDegrees(a.angleWithRespectTo(addedAC));
                    e = 360 - radiansToDegrees(b.angleWithRespectTo(addedAC));
                    if (e < s) {
                        e += 360;
                    }
                    addedAC.getIntervals().remove(new Interval(s, e));
                }
            } else if (ac.inside(addedCircle)) { // remove ac
                circlesToRemove.add(ac);
            } else if (addedAC.inside(ac)) { // do not add addedAC
                add = false;
                break;
            }
        }
        if (add) {
            circles.removeAll(circlesToRemove);
            add = circles.add(addedAC);
        }
        return add;
    }

    public boolean addAll(Collection<Circle> circles) {
        boolean changed = false;
        for (Circle c : circles) {
            // add(c) comes first so it still runs once changed is true.
            changed = add(c) || changed;
        }
        return changed;
    }
    
}
