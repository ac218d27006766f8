/*
 * A list of series whose bounds are the union of its members' bounds, found by scanning every
 * series on each call. An empty list reports 0 to 100 on both axes, so both ranges are then 100.
 */
package io.github.melbevik.plot;

import java.util.ArrayList;

public class DataSeriesList extends ArrayList<DataSeries> implements DataRange {


    public DataSeriesList() {
        super();
    }    
    
    @Override
    public double getMinimumKey() {
        if (isEmpty()) {
            return 0;
        }
        // The list is not empty here, so the first series' bound always replaces this starting
        // value.
        double minimum = Double.MAX_VALUE;
        for (DataSeries ds : this) {
            minimum = Math.min(minimum, ds.getMinimumKey());
        }
        return minimum;
    }

    @Override
    public double getMaximumKey() {
        if (isEmpty()) {
            return 100;
        }
        // The maxima start from -MAX_VALUE because Double.MIN_VALUE is the smallest positive
        // double, not the most negative one.
        double maximum = -Double.MAX_VALUE;
        for (DataSeries ds : this) {
            maximum = Math.max(maximum, ds.getMaximumKey());
        }
        return maximum;
    }

    @Override
    public double getMinimumValue() {
        if (isEmpty()) {
            return 0;
        }
        double minimum = Double.MAX_VALUE;
        for (DataSeries ds : this) {
            minimum = Math.min(minimum, ds.getMinimumValue());
        }
        return minimum;
    }

    @Override
    public double getMaximumValue() {
        if (isEmpty()) {
            return 100;
        }
        double maximum = -Double.MAX_VALUE;
        for (DataSeries ds : this) {
            maximum = Math.max(maximum, ds.getMaximumValue());
        }
        return maximum;
    }

    @Override
    public double getKeyRange() {
        // Example: series with keys 0 to 5 and 3 to 10 give 10 - 0 = 10.
        return getMaximumKey() - getMinimumKey();
    }

    @Override
    public double getValueRange() {
        return getMaximumValue() - getMinimumValue();
    }
    
}
