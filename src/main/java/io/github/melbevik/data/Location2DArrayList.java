/*
 * Keeps locations in an ArrayList and caches their bounding Range2D, rebuilding it lazily once the
 * list has changed. Search is a full linear scan that returns matches in list order.
 */
package io.github.melbevik.data;

import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Range2D;

import java.util.ArrayList;
import java.util.Collection;

public class Location2DArrayList<T extends Location2D> extends ArrayList<T> implements Searchable2D {

    public Location2DArrayList() {
        super();
    }
    
    public Location2DArrayList(Collection<? extends T> c) {
        super(c);
    }    

    /**
     * Cached bounding range. It is built by getRange() and rebuilt after any change in size or
     * order (modCount), after set(int, T), or after invalidateRange().
     */
    Range2D range = null;
    private int rangeModCount;
    
    @Override
    public Range2D getRange() {
        // An empty list yields null.
        if (range == null || rangeModCount != modCount) {
            // The range is built from the whole list, and rangeModCount records the modCount it
            // matches, so a later structural change that no override here handles, such as remove,
            // still forces a rebuild.
            range = isEmpty() ? null : new Range2D(this);
            rangeModCount = modCount;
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
    public T set(int index, T element) {
        // ArrayList.set does not bump modCount, so without this reset getRange would keep
        // returning the range that included the replaced element.
        invalidateRange();
        return super.set(index, element);
    }

    @Override
    public void clear() {
        super.clear();
        invalidateRange();
    }

}
