/*
 * A circle that also tracks a set of angle intervals bounded at 360, initially holding the whole 0
 * to 360 span.
 */
package io.github.melbevik.geom;

public class ArcCircle extends Circle {

    private final Intervals intervals = new IntervalsWithBound(360.0);
    
    public ArcCircle(double x, double y, double radius) {
        super(x, y, radius);
        intervals.add(new Interval(0.0, 360.0));
    }
    
    public Intervals getIntervals() {
        return intervals;
    }
    
}
