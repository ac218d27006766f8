package io.github.melbevik.plot2;

import io.github.melbevik.data.Ranged2D;
import io.github.melbevik.geom.Range2D;

import java.util.TreeMap;

/**
 * Sorted by key, so series are iterated, and painted, in key order.
 */
public class SeriesMap extends TreeMap<String, Series> implements Ranged2D {

    @Override
    public Range2D getRange() {
        // Stays null when the map is empty; otherwise a copy grows to cover every series' range.
        Range2D range = null;
        for (Series s : values()) {
            if (range == null) {
                range = new Range2D(s.getData().getRange());
            } else {
                range.extendToUnion(s.getData().getRange());
            }
        }
        return range;
    }

}
