/*
 * Sorts the given array in place by x and answers range queries by scanning it in that order,
 * stopping once x passes the query's right edge. The caller's own array is stored, sorted and
 * returned by getLocationArray, not a copy.
 */
package io.github.melbevik.data;

import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Range2D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class Location2DArrayWrapper implements Searchable2D {

    private final Location2D[] locationArray;

    public Location2DArrayWrapper(Location2D[] locationArray) {
        this.locationArray = locationArray;
        // sorting by X-axis
        Arrays.sort(locationArray, (l1, l2) -> {
            return Double.compare(l1.getX(), l2.getX());
        });
    }
    
    public Location2DArrayWrapper(Collection<Location2D> collection) {
        this(collection.toArray(Location2D[]::new));
    }
    
    public Location2D[] getLocationArray() {
        return locationArray;
    }

    @Override
    public Collection<Location2D> search(Range2D range) {
        Collection<Location2D> results = new ArrayList<>();
        double bx = range.getBx();
        for (Location2D location : locationArray) {
            // The strict comparison keeps locations lying exactly on bx in the scan.
            if (location.getX() > bx) {
                break; // X-axis is sorted, no other locations can intersect
            }
            if (range.contains(location)) {
                results.add(location);
            }
        }
        return results;
    }

    Range2D range = null;
    
    @Override
    public Range2D getRange() {
        // Built on the first call and not cleared by any method of this class.
        if (range == null) {
            range = new Range2D(Arrays.asList(locationArray));
        }
        return range;
    }

}
