/*
 * Keeps intervals sorted by start, merging each added interval with every stored one it overlaps
 * and cutting removed spans out of stored ones. add and remove gather their changes in side lists
 * during the scan and apply them afterwards, because the backing TreeSet cannot be changed while
 * it is being iterated. get hands out a read-only view that follows later changes.
 */
package io.github.melbevik.geom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.SequencedCollection;
import java.util.TreeSet;

public class Intervals {

    /**
     * The comparator looks only at the start, so two intervals with equal starts count as one
     * element and the set keeps just one of them.
     */
    private final SequencedCollection<Interval> intervals =
            new TreeSet<>((i1,i2) -> Double.compare(i1.getStart(), i2.getStart()));
    private final SequencedCollection<Interval> unmodifiableIntervals =
            Collections.unmodifiableSequencedCollection(intervals);

    // adds an interval into the intervals, merges with overlapping intervals
    public boolean add(Interval addedInterval) {
        // The set is unchanged only when a stored interval already contains the added one.
        boolean changed = true;
        // Merging goes into this copy, so the caller's interval is never the object that gets
        // widened.
        Interval ai = new Interval(addedInterval.getStart(), addedInterval.getEnd());
        Collection<Interval> overlappingWithAdded = new ArrayList<>();
        for (Interval i : intervals) {
            // check if extended ai overlaps with i
            if (ai.overlaps(i)) {
                overlappingWithAdded.add(i);
                ai.add(i);
                changed = changed && !i.contains(addedInterval);
            }
        }
        // Removing before inserting stops a stored interval with the same start from making the
        // set reject the merged one.
        intervals.removeAll(overlappingWithAdded);
        intervals.add(ai);
        return changed;
    }

    public boolean addAll(Collection<Interval> intervals) {
        boolean changed = false;
        for (Interval i : intervals) {
            // add is called first so it runs for every element, even after changed has turned
            // true; a subclass's add is the one used.
            changed = add(i) || changed;
        }
        return changed;
    }

    public boolean remove(Interval removedInterval) {
        boolean changed = false;
        Collection<Interval> removals = new ArrayList<>(); // elements to be removed from intervals
        Collection<Interval> remainders = new ArrayList<>(); // elements remaining after the removal
        for (Interval i : intervals) {
            if (removedInterval.overlapsOpen(i)) {
                removals.add(i);
                changed = true;
                // Example: removing [4,5] from a stored [2,8] keeps [2,4] and [5,8]; a stored
                // interval lying inside the removed one keeps nothing.
                if (i.getStart() < removedInterval.getStart()) {
                    remainders.add(new Interval(i.getStart(), removedInterval.getStart()));
                }
                if (i.getEnd() > removedInterval.getEnd()) {
                    remainders.add(new Interval(removedInterval.getEnd(), i.getEnd()));
                }
            } else {
                remainders.add(i);
            }
        }
        // Removal comes first, since the left remainder [2,4] shares its start with [2,8] and
        // would be dropped as a duplicate while [2,8] is still stored.
        intervals.removeAll(removals);
        intervals.addAll(remainders);
        return changed;
    }

    public boolean removeAll(Collection<Interval> intervals) {
        boolean changed = false;
        for (Interval i : intervals) {
            changed = remove(i) || changed;
        }
        return changed;
    }

    public void clear() {
        intervals.clear();
    }

    public SequencedCollection<Interval> get() {
        return unmodifiableIntervals;
    }

    public double getSizeSum() {
        double sum = 0;
        for (Interval i : intervals) {
            sum += i.getSize();
        }
        return sum;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Intervals: ");
        for (Interval i : intervals) {
            sb.append(i).append(" ");
        }
        return sb.toString();
    }
    
}
