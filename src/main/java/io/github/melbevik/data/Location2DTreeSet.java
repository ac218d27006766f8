/*
 * A TreeSet of locations sorted by x then y, with a cached bounding range that each overridden
 * mutator clears. Range search walks the set in x order and breaks at the first location beyond
 * the query's right edge, so only locations with x up to bx are tested.
 */
package io.github.melbevik.data;

import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Range2D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;
import java.util.function.Predicate;

public class Location2DTreeSet extends TreeSet<Location2D> implements Searchable2D {

    /**
     * Ordered by x, then y, so locations that share x are kept apart.
     */
    public Location2DTreeSet() {
        // TreeSet compares elements with this comparator alone, so two locations with equal x and
        // y count as the same element and the second add returns false.
        super(Comparator.comparingDouble(Location2D::getX).thenComparingDouble(Location2D::getY));
    }

    @Override
    public Collection<Location2D> search(Range2D query) {
        Collection<Location2D> results = new ArrayList<>();
        double bx = query.getBx();
        for (Location2D location : this) {
            if (location.getX() > bx) {
                break; // X-axis is sorted
            }
            if (query.contains(location)) {
                results.add(location);
            }
        }
        return results;
    }

    Range2D range = null;

    @Override
    public Range2D getRange() {
        // Computed on first call and kept until add, remove, removeIf or clear changes the set.
        if (range == null) {
            range = new Range2D(this);
        }
        return range;
    }

    @Override
    public boolean add(Location2D location) {
        // Cleared before the call, so the cache is dropped even when the location is a duplicate
        // and the set does not change.
        range = null;
        return super.add(location);
    }

    @Override
    public boolean remove(Object o) {
        range = null;
        return super.remove(o);
    }

    @Override
    public boolean removeIf(Predicate<? super Location2D> filter) {
        range = null;
        return super.removeIf(filter);
    }

    @Override
    public void clear() {
        super.clear();
        range = null;
    }

}
