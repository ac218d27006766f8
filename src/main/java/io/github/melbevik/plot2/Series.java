/*
 * Holds one data set for plotting together with how it is drawn: title, description, point style
 * and size, line stroke and color. The fluent setters return this so calls can chain, and a null
 * line stroke is how "no connecting lines" is stored. The panel reads the style through the
 * getters and asks the data for the points in view.
 */
package io.github.melbevik.plot2;

import io.github.melbevik.data.Searchable2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

public class Series {

    /**
     * Package-private; the panel asks it for the points inside the visible range, and the series
     * map unions its range.
     */
    Searchable2D data;
    private String title;
    private String description;
    private PointStyle pointStyle;
    private int pointSize;
    /**
     * Null means no connecting lines; lines() tests exactly this.
     */
    private Stroke lineStroke;
    private Color color;
    
    public Series(Searchable2D data, String title, String description, PointStyle pointStyle, int pointSize, Stroke lineStroke, Color color) {
        this.data = data;
        this.title = title;
        this.description = description;
        this.pointStyle = pointStyle;
        this.pointSize = pointSize;
        this.lineStroke = lineStroke;
        this.color = color;
    }

    public Series(Searchable2D data, String title) {
        // Defaults: empty description, 6-pixel black circles, lines on with the 1-pixel stroke.
        this(data, title, "", PointStyle.CIRCLE, 6, BASIC_STROKE, Color.BLACK);
    }
    
    public Series(Searchable2D data) {
        this(data, "");
    }    

    public void setData(Searchable2D data) {
        this.data = data;
    }

    public Searchable2D getData() {
        return data;
    }
    
    public Series title(String title) {
        this.title = title;
        return this;
    }

    public Series Description(String description) {
        this.description = description;
        return this;
    }

    public Series pointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
        return this;
    }

    /**
     * Clamped so the size is at least 1; for example -3 becomes 1.
     */
    public Series pointSize(int pointSize) {
        this.pointSize = Math.max(1, pointSize);
        return this;
    }

    public Series lineStroke(Stroke lineStroke) {
        // Null falls back to the basic stroke, so this setter always turns lines on; only
        // lines(false) turns them off.
        this.lineStroke = lineStroke == null ? BASIC_STROKE : lineStroke;
        return this;
    }
    
    public boolean lines() {
        return lineStroke != null;
    }
    
    public Series lines(boolean lines) {
        this.lineStroke = lines ? BASIC_STROKE : null;
        return this;
    }

    public Series color(Color color) {
        // Null falls back to black.
        this.color = color == null ? Color.BLACK : color;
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
    
    /**
     * The panel has no drawing case for NONE, so such points are not marked.
     */
    public static enum PointStyle {
        NONE,
        PIXEL,
        CIRCLE,
        SQUARE,
        UPWARD_TRIANGLE, DOWNWARD_TRIANGLE, LEFTWARD_TRIANGLE, RIGHTWARD_TRIANGLE,
        DIAMOND,
        CROSS, DIAGONAL_CROSS,
    };
    
    public static final Stroke BASIC_STROKE = new BasicStroke(1);
    /**
     * One-pixel line in dashes 4 units on and 4 off.
     */
    public static final Stroke DASHED_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{4}, 0);

}
