/*
 * Maps every added or removed interval onto the span from 0 to bound before handing it to
 * Intervals, splitting one that runs past bound into a part ending at bound and a part starting at
 * 0.
 */
package io.github.melbevik.geom;

public class IntervalsWithBound extends Intervals {

    private double bound;

    public IntervalsWithBound(double bound) {
        super();
        setBound(bound);
    }

    public double getBound() {
        return bound;
    }

    /**
     * Final because the constructor calls it; a later change of bound leaves already stored
     * intervals where they are.
     */
    public final void setBound(double bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Intervals bound must be positive.");
        }
        this.bound = bound;
    }

    private Interval normalizeWithBound(Interval interval, double bound) {
        Interval normalized;
        // Anything at least bound long covers the whole span.
        if (interval.getSize() >= bound) {
            normalized = new Interval(0, bound);
        } else {
            // Java's % keeps the sign of the dividend, hence the shift by bound. With bound 10,
            // [-3,-1] gives -3, then 7, so [7,9].
            double s = interval.getStart() % bound;
            if (s < 0) {
                s = bound + s;
            }
            normalized = new Interval(s, s + interval.getSize());
        }
        return normalized;
    }

    @Override
    public boolean add(Interval addedInterval) {
        boolean changed;
        Interval normalized = normalizeWithBound(addedInterval, bound);
        // With bound 10, [8,13] stays [8,13] after normalizing and is stored as [8,10] and [0,3].
        if (normalized.getEnd() > bound) {
            changed = super.add(new Interval(normalized.getStart(), bound));
            changed = super.add(new Interval(0, normalized.getEnd() - bound)) || changed;
        } else {
            changed = super.add(normalized);
        }
        return changed;
    }

    @Override
    public boolean remove(Interval removedInterval) {
        boolean changed;
        Interval normalized = normalizeWithBound(removedInterval, bound);
        if (normalized.getEnd() > bound) {
            changed = super.remove(new Interval(normalized.getStart(), bound));
            changed = super.remove(new Interval(0, normalized.getEnd() - bound)) || changed;
        } else {
            changed = super.remove(normalized);
        }
        return changed;
    }

}
