/*
 * Gives access to an object's bounding Range2D.
 */
package io.github.melbevik.data;

import io.github.melbevik.geom.Range2D;

public interface Ranged2D {

    public Range2D getRange();
}
