package io.github.melbevik.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Checks the key and value bounds of a DataSeries and of a DataSeriesList across several series,
 * that they follow replaced data and removals, and the fallbacks of the style setters.
 */
class DataSeriesTest {

    @Test
    void boundsOfASeriesAndOfAList() {
        DataSeries series = new DataSeries(Map.of(-2.0, 3.0, 4.0, -1.0, 1.0, 5.0));
        assertEquals(-2, series.getMinimumKey());
        assertEquals(4, series.getMaximumKey());
        assertEquals(-1, series.getMinimumValue());
        assertEquals(5, series.getMaximumValue());
        // Keys -2..4 and values -1..5 both span 6.
        assertEquals(6, series.getKeyRange());
        assertEquals(6, series.getValueRange());

        DataSeriesList list = new DataSeriesList();
        list.add(series);
        list.add(DataSeries.fromIntegerData(Map.of(-5, 0, 3, 9)));
        // The list takes its extremes across all series: keys from -5 to 4 and values from -1 to
        // 9.
        assertEquals(-5, list.getMinimumKey());
        assertEquals(4, list.getMaximumKey());
        assertEquals(-1, list.getMinimumValue());
        assertEquals(9, list.getMaximumValue());
        assertEquals(9, list.getKeyRange());
        assertEquals(10, list.getValueRange());
        // Integer data comes back converted to doubles.
        assertEquals(Map.of(-5.0, 0.0, 3.0, 9.0), list.get(1));

        // Replacing the data must update the series' own bounds. After the integer series is
        // removed, the list's maximum value must follow it as well.
        series.data(Map.of(10.0, -20.0, 12.0, -25.0));
        assertEquals(10, series.getMinimumKey());
        assertEquals(-20, series.getMaximumValue());
        assertEquals(2, series.getKeyRange());
        assertEquals(5, series.getValueRange());
        list.remove(1);
        assertEquals(-20, list.getMaximumValue());
    }

    @Test
    void styleSettersFallBackForMissingOrTooSmallValues() {
        // A point size of 0 falls back to 1, and a null colour falls back to black.
        DataSeries series = new DataSeries(Map.of(0.0, 0.0)).pointSize(0).color(null);
        assertEquals(1, series.getPointSize());
        assertEquals(Color.BLACK, series.getColor());
        assertFalse(series.lines());
        // Setting a line stroke, even null, turns lines on, and null falls back to BASIC_STROKE.
        assertTrue(series.lineStroke(null).lines());
        assertEquals(DataSeries.BASIC_STROKE, series.getLineStroke());
        assertFalse(series.lines(false).lines());
    }

}
