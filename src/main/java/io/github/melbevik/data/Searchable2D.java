/*
 * Contract shared by the location containers here: query by Range2D, and report the bounding
 * range.
 */
package io.github.melbevik.data;

import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Range2D;

import java.util.Collection;

public interface Searchable2D {

    public Collection<? extends Location2D> search(Range2D range);
    public Range2D getRange();

}
