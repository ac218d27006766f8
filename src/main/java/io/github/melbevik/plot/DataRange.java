/*
 * Bounds of plotted data along the key and value axes, plus their ranges.
 */
package io.github.melbevik.plot;

public interface DataRange {

    public double getMinimumKey();

    public double getMaximumKey();

    public double getMinimumValue();

    public double getMaximumValue();

    public double getKeyRange();

    public double getValueRange();

}
