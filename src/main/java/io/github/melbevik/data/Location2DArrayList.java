package io.github.melbevik.data;

import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Range2D;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Points kept in list order and searched by a full scan.
 */
public class Location2DArrayList<T extends Location2D> extends ArrayList<T> implements Searchable2D {

    public Location2DArrayList() {
        super();
    }
    
    public Location2DArrayList(Collection<? extends T> c) {
        super(c);
    }    

    /**
     * Cached bounding range. It is built on the first getRange() of a non-empty list and reset by
     * add(T) and clear().
     */
    Range2D range = null;
    
    @Override
    public Range2D getRange() {
        // An empty list yields null, and nothing is cached.
        if (range == null && !isEmpty()) {
            range = new Range2D(this);
        }
        return range;
    }

    public void invalidateRange() {
        range = null;
    }
    
    @Override
    public Collection<? extends Location2D> search(Range2D range) {
        Collection<T> results = new ArrayList<>();
        for (T item : this) {
            if (range.contains(item)) {
                results.add(item);
            }
        }
        return results;
    }

    @Override
    public boolean add(T e) {
        invalidateRange();
        return super.add(e);
    }

    @Override
    public void clear() {
        super.clear();
        invalidateRange();
    }

}
