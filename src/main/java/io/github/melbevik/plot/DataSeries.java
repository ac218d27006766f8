/*
 * A plotted series: a key-sorted map from key to value that also carries its drawing style and
 * caches its key and value bounds. data replaces the entries and is the only place those bounds
 * are recomputed, so put or remove inherited from TreeMap leave them as they were. The fluent
 * setters return the series so calls can be chained.
 */
package io.github.melbevik.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.Map;
import java.util.TreeMap;

public class DataSeries extends TreeMap<Double, Double> implements DataRange {

    private String title;
    private String description;
    private PointStyle pointStyle;
    private int pointSize;
    private Stroke lineStroke;
    private Color color;

    private double minimumKey;
    private double maximumKey;
    private double minimumValue;
    private double maximumValue;

    private double keyRange;
    private double valueRange;

    public DataSeries(Map<Double, Double> data) {
        this("", "", data);
    }

    public DataSeries(String title, String description, Map<Double, Double> data) {
        // The defaults are circle points of size 6 in black and a null stroke, the state in which
        // lines() reports false.
        this(title, description, PointStyle.CIRCLE, 6, null, Color.BLACK, data);
    }

    public DataSeries(String title, String description, PointStyle pointStyle, int pointSize, Stroke lineStroke,
                      Color color, Map<Double, Double> data) {
        this.title = title;
        this.description = description;
        this.pointStyle = pointStyle;
        this.pointSize = pointSize;
        this.lineStroke = lineStroke;
        this.color = color;

        data(data);
    }

    public DataSeries data(Map<Double, Double> data) {

        clear();
        putAll(data);

        // Bounds start from the first entry, so neither 0 nor an earlier data set widens them; an
        // empty series reports 0 throughout.
        minimumKey = maximumKey = isEmpty() ? 0 : firstKey();
        minimumValue = maximumValue = isEmpty() ? 0 : firstEntry().getValue();
        keyRange = valueRange = 0;
        // Bounds are taken over the argument's entries, the same ones just copied in, and their
        // order does not matter. Example: {1→5, 3→2, 2→9} starts from key 1 and value 5 and ends
        // with keys 1 to 3, values 2 to 9, key range 2 and value range 7.
        data.entrySet().forEach(e -> {
            minimumKey = Math.min(minimumKey, e.getKey());
            maximumKey = Math.max(maximumKey, e.getKey());
            minimumValue = Math.min(minimumValue, e.getValue());
            maximumValue = Math.max(maximumValue, e.getValue());
            keyRange = maximumKey - minimumKey;
            valueRange = maximumValue - minimumValue;
        });

        return this;
    }

    public DataSeries title(String title) {
        this.title = title;
        return this;
    }

    public DataSeries Description(String description) {
        this.description = description;
        return this;
    }

    public DataSeries pointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
        return this;
    }

    public DataSeries pointSize(int pointSize) {
        this.pointSize = Math.max(1, pointSize);
        return this;
    }

    public DataSeries lineStroke(Stroke lineStroke) {
        // A null stroke falls back to BASIC_STROKE here, so turning lines off goes through
        // lines(false), which stores null.
        this.lineStroke = (lineStroke == null) ? BASIC_STROKE : lineStroke;
        return this;
    }

    public boolean lines() {
        return lineStroke != null;
    }

    public DataSeries lines(boolean lines) {
        this.lineStroke = lines ? BASIC_STROKE : null;
        return this;
    }

    public DataSeries color(Color color) {
        this.color = (color == null) ? Color.BLACK : color;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public int getPointSize() {
        return pointSize;
    }

    public Stroke getLineStroke() {
        return lineStroke;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public double getMinimumKey() {
        return minimumKey;
    }

    @Override
    public double getMaximumKey() {
        return maximumKey;
    }

    @Override
    public double getMinimumValue() {
        return minimumValue;
    }

    @Override
    public double getMaximumValue() {
        return maximumValue;
    }

    @Override
    public double getKeyRange() {
        return keyRange;
    }

    @Override
    public double getValueRange() {
        return valueRange;
    }

    /**
     * Each Integer key and value is widened to double, and the series gets empty title and
     * description and the default style.
     */
    public static DataSeries fromIntegerData(Map<Integer, Integer> integerData) {
        Map<Double, Double> data = new TreeMap<>();
        for (Map.Entry<Integer, Integer> e : integerData.entrySet()) {
            data.put((double) e.getKey(), (double) e.getValue());
        }
        return new DataSeries(data);
    }

    public enum PointStyle {
        NONE,
        PIXEL,
        CIRCLE,
        SQUARE,
        UPWARD_TRIANGLE,
        DOWNWARD_TRIANGLE,
        LEFTWARD_TRIANGLE,
        RIGHTWARD_TRIANGLE,
        DIAMOND,
        CROSS,
        DIAGONAL_CROSS
    }

    /**
     * A solid stroke one unit wide, also the fallback for a null stroke; the dashed one uses a
     * single dash length of 4, which BasicStroke repeats for both the drawn and the skipped parts.
     */
    public static final Stroke BASIC_STROKE = new BasicStroke(1f);
    public static final Stroke DASHED_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{4}, 0);

}
