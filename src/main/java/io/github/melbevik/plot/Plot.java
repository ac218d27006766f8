/*
 * Draws one or more series of (x, y) points on a Swing panel with axes, ticks, labels and dashed
 * gridlines, and lets the user pan and zoom. Each axis is mapped by a scale in data units per
 * pixel and a pixel translation; getPX/getPY convert values to pixels, and getX/getY convert back.
 * scaleToRange fits the series into the panel. Mouse drag, wheel, double-click and key handlers
 * change the scales, translations or toggles and then call repaint. paintComponent draws the grid
 * and axes first, then each series. Setters return this for chaining, and most of them only store
 * a value without repainting.
 */
package io.github.melbevik.plot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Holds the view state (scales, translations, toggles, colours) that paintComponent reads and that
 * the mouse and key handlers change. Handlers run on the Swing event thread and call repaint
 * instead of drawing directly.
 */
public class Plot extends JPanel {

    /**
     * Series are painted in list order, so later series draw over earlier ones. The list is also
     * passed to scaleToRange as the DataRange whose key and value extents set the fit.
     */
    DataSeriesList dataSeriesList;

    /**
     * Pixel offsets added in getPX and getPY. scaleToRange sets them so the minimum key lands on
     * pixel 0 and the minimum value on the bottom edge, and dragging shifts them by the mouse
     * delta.
     */
    private double translationPX = 0;
    private double translationPY = 0;

    /**
     * Data units per pixel, not pixels per unit: getPX divides by xScale, so a larger value zooms
     * out.
     */
    private double xScale = 1;
    private double yScale = 1;
    /**
     * When set, scaleToRange gives both axes the larger of the two scales, and the wheel zooms
     * both axes together.
     */
    private boolean symetricScale = false;

    /**
     * Half-length in pixels of each tick mark, so a tick spans 20 pixels across its axis.
     */
    private final double xTickSize = 10;
    private final double yTickSize = 10;

    /**
     * These toggles are also flipped by the g, a and s keys.
     */
    private boolean gridlines = true;
    private boolean axes = true;
    private boolean stats = false;

    private Color axesColor;
    private Color gridlinesColor;
    /**
     * Black or white, chosen from the background luminance and used for the stats text.
     */
    private Color backgroundContrastColor;

    /**
     * Creates new form Plot
     */
    public Plot() {
        dataSeriesList = new DataSeriesList();

        // Focusable so the key listener can receive Ctrl, Shift and the toggle letters once the
        // panel has focus.
        setFocusable(true);
        // A starting size gives getWidth and getHeight nonzero values, so a scaleToRange run by
        // addData before layout divides by 1024, not 0.
        setSize(1024, 1024);

        axesColor = java.awt.Color.BLACK;
        gridlinesColor = Color.LIGHT_GRAY;

        // Computed from the look and feel's default background until backgroundColor replaces it.
        setBackgroundContrastColor();

        initComponents();
    }

    /* configuration methods */
    public Plot addData(DataSeries dataSeries) {
        // Each add refits the view to the whole list, discarding any pan or zoom the user made.
        dataSeriesList.add(dataSeries);
        scaleToRange(dataSeriesList);
        repaint();
        return this;
    }

    public Plot addData(Map<Double, Double> data) {
        return addData(new DataSeries(data));
    }

    /**
     * Neither rescales nor repaints, so the old points stay on screen until the next paint.
     */
    public Plot clearData() {
        dataSeriesList.clear();
        return this;
    }

    /**
     * Like the other display setters, this only stores the value, and the change shows on the next
     * repaint.
     */
    public Plot gridlines(boolean gridlines) {
        this.gridlines = gridlines;
        return this;
    }

    public Plot axes(boolean axes) {
        this.axes = axes;
        return this;
    }

    public Plot stats(boolean stats) {
        this.stats = stats;
        return this;
    }

    public Plot backgroundColor(Color backgroundColor) {
        setBackground(backgroundColor);
        // The contrast colour depends on the background, so it must be recomputed here or the
        // stats text keeps the old choice.
        setBackgroundContrastColor();
        return this;
    }

    /**
     * Being final, the call from the constructor cannot dispatch to a subclass override before
     * that subclass is initialised.
     */
    public final void setBackgroundContrastColor() {
        backgroundContrastColor = getContrastColor(getBackground());
    }

    public Plot axesColor(Color axesColor) {
        this.axesColor = axesColor;
        return this;
    }

    public Plot gridlinesColor(Color gridlinesColor) {
        this.gridlinesColor = gridlinesColor;
        return this;
    }

    /* convertors PX - pixel coordinates XY - value tuple */
    public double getPX(double x) {
        // Example: with xScale 0.3 and translationPX 333.3, x = 200 maps to 200 / 0.3 + 333.3 ≈
        // 1000.
        return x / xScale + translationPX;
    }

    public double getPY(double y) {
        // Pixel rows grow downward, so the scaled value is subtracted from getHeight(); with
        // translationPY 0, y = 0 sits on the bottom row.
        return getHeight() - y / yScale + translationPY;
    }

    /**
     * Inverse of getPX, so getX(getPX(x)) returns x up to rounding.
     */
    public double getX(double px) {
        return (px - translationPX) * xScale;
    }

    public double getY(double py) {
        // Inverse of getPY, solved from py = getHeight() - y / yScale + translationPY.
        return (translationPY - py + getHeight()) * yScale;
    }

    /**
     * Example: keys -100 to 200 on a 1000-pixel-wide panel give xScale 300 / 1000 = 0.3 and
     * translationPX = 100 / 0.3 ≈ 333.3, so key -100 maps to pixel 0 and key 200 to pixel 1000.
     */
    private void scaleToRange(DataRange range) {
        xScale = range.getKeyRange() / getWidth();
        yScale = range.getValueRange() / getHeight();

        // The larger units-per-pixel keeps both ranges inside the panel, while the smaller one
        // would push the wider range off screen.
        if (symetricScale) {
            xScale = Math.max(yScale, xScale);
            yScale = xScale;
        }
        // A zero range, as from a single point, takes one unit per pixel.
        xScale = xScale > 0 ? xScale : 1;
        yScale = yScale > 0 ? yScale : 1;

        translationPX = -range.getMinimumKey() / xScale;
        // min / yScale cancels the -y / yScale term in getPY, putting the minimum value on row
        // getHeight().
        translationPY = range.getMinimumValue() / yScale;
    }

    /**
     * Only stored. It affects the next scaleToRange, which runs on addData or a double-click, and
     * the wheel handler.
     */
    public Plot symetricScale(boolean symetricScale) {
        this.symetricScale = symetricScale;
        return this;
    }

    /**
     * Gives the smallest power of ten not below n: 300 gives 1000 and 100 gives 100. n must be
     * positive, because log10 of zero or less is not finite.
     */
    public static double roundUpBase10(double n) {
        return Math.pow(10, Math.ceil(Math.log10(n)));
    }

    /**
     * Gives one power of ten below the ceiling: 300 gives 100, but an exact power such as 100
     * gives 10.
     */
    public static double roundDownBase10(double n) {
        return Math.pow(10, Math.ceil(Math.log10(n)) - 1);
    }

    /**
     * The solid 1-pixel stroke is for axes and ticks; the dashed one, with 4-pixel dashes and
     * gaps, is for gridlines.
     */
    private final static java.awt.Stroke BASIC_STROKE = new java.awt.BasicStroke(1f);
    private final static java.awt.Stroke DASHED_STROKE = new java.awt.BasicStroke(1,
            java.awt.BasicStroke.CAP_BUTT,
            java.awt.BasicStroke.JOIN_BEVEL,
            0,
            new float[]{4},
            0);

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2D = (Graphics2D) g;

        // Timing for the stats text starts before any drawing.
        long startNanos = System.nanoTime();

        // px axes at actual axes' positions
        final double px0 = getPX(0);
        final double py0 = getPY(0);
        // plot axes can be translated into graph
        final double px0Tick = Math.min(Math.max(5, px0), getWidth() - 5);
        final double py0Tick = Math.min(Math.max(5, py0), getHeight() - 5);

        g2D.setColor(axesColor);

        // x scale
        double xRange = getWidth() * xScale;
        // Spacing is half the power of ten below the visible span: a span of 300 units gives
        // roundDownBase10(300) / 2 = 50, then 6 intervals and loop indexes 0 to 6, seven ticks in
        // all.
        double xTickDistance = roundDownBase10(xRange) / 2;

        long xTicks = (long) Math.floor(xRange / xTickDistance);
        // First multiple of the spacing above the value at pixel 1. Example: getX(1) = -99.7 with
        // spacing 50 gives (floor(-1.994) + 1) * 50 = -50. Ticks past the right edge are drawn off
        // screen.
        double xTick0 = (Math.floor(getX(1) / xTickDistance) + 1) * xTickDistance;

        // calculate max height of labels to put the row on readable position
        double maxLabelHeight = 0;
        for (int i = 0; i <= xTicks; i++) {
            double xTick = xTick0 + i * xTickDistance;
            Rectangle2D labelBox = g.getFont().getStringBounds(String.format("%s", xTick), g2D.getFontRenderContext());
            maxLabelHeight = Math.max(maxLabelHeight, labelBox.getHeight());
        }
        // Label baseline: 5 pixels above the bottom edge when the x axis is below the panel; just
        // under the axis when the axis is too near the top for labels above it; otherwise 5 pixels
        // above the axis.
        double py0Label = py0 > getHeight() ? getHeight() - 5
                : py0 < 5 + maxLabelHeight ? Math.max(maxLabelHeight, py0 + maxLabelHeight)
                        : py0 - 5;

        // draw x axis, ticks, labels, and gridlines
        for (int i = 0; i <= xTicks; i++) {
            double xTick = xTick0 + i * xTickDistance;
            double pxTick = getPX(xTick);

            // cross-paper lines are paited first
            if (gridlines && (xTick != 0 || !axes)) {
                // Reached for every tick except value 0 with axes on, where the axis line stands
                // in for the gridline.
                g2D.setColor(gridlinesColor);
                g2D.setStroke(DASHED_STROKE);
                g2D.draw(new Line2D.Double(pxTick, 0, pxTick, getHeight()));
                // reset color and stroke
                g2D.setColor(axesColor);
                g2D.setStroke(BASIC_STROKE);
            }

            // Labels are Double.toString text such as 50.0, placed 5 pixels right of the tick.
            if (axes) {
                // draw x axis tick
                g2D.draw(new Line2D.Double(pxTick, py0Tick - xTickSize, pxTick, py0Tick + xTickSize));
                // draw x axis tick label
                g2D.drawString(String.format("%s", xTick), (float) pxTick + 5, (float) py0Label);
            }
        }

        // y scale
        double yRange = getHeight() * yScale;
        // Same spacing rule as the x axis, applied to the visible value span.
        double yTickDistance = roundDownBase10(yRange) / 2;

        long yTicks = (long) Math.floor(yRange / yTickDistance);
        // getHeight() - 1 is the bottom pixel row, so this is the first multiple of the spacing
        // above the lowest visible value.
        double yTick0 = (Math.floor(getY(getHeight() - 1) / yTickDistance) + 1) * yTickDistance;

        // calculate max width of labels to put the column on readable position
        double maxLabelWidth = 0;
        for (int i = 0; i <= yTicks; i++) {
            double yTick = yTick0 + i * yTickDistance;
            Rectangle2D labelBox = g.getFont().getStringBounds(String.format("%s", yTick), g2D.getFontRenderContext());
            maxLabelWidth = Math.max(maxLabelWidth, labelBox.getWidth());
        }
        // Labels go 5 pixels right of the y axis, but no further left than x = 5, when they fit.
        // Otherwise they go left of the axis, kept at least their width plus 5 from the right
        // edge.
        double px0Label = px0 + 5 + maxLabelWidth < getWidth() ? Math.max(5, px0 + 5)
                : Math.min(getWidth() - maxLabelWidth - 5, px0 - maxLabelWidth - 5);

        // draw y axis, ticks, labels, and gridlines
        for (int i = 0; i <= yTicks; i++) {
            double yTick = yTick0 + i * yTickDistance;
            double pyTick = getPY(yTick);

            // cross-paper lines are paited first
            if (gridlines && (yTick != 0 || !axes)) {
                g2D.setColor(gridlinesColor);
                g2D.setStroke(DASHED_STROKE);
                g2D.draw(new Line2D.Double(0, pyTick, getWidth(), pyTick));
                // reset color and stroke
                g2D.setColor(axesColor);
                g2D.setStroke(BASIC_STROKE);
            }

            // Labels sit 5 pixels above their tick.
            if (axes) {
                // draw y axis tick
                g2D.draw(new Line2D.Double(px0Tick - yTickSize, pyTick, px0Tick + yTickSize, pyTick));
                // draw y axis tick label
                g2D.drawString(String.format("%s", yTick), (float) px0Label, (float) pyTick - 5);
            }
        }

        // draw axis
        if (axes) {
            // Unlike the ticks, the axis lines use the unclamped zero positions, so they disappear
            // when zero is panned out of view.
            g2D.draw(new Line2D.Double(0, py0, getWidth(), py0));
            g2D.draw(new Line2D.Double(px0, 0, px0, getHeight()));

        }

        // draw series
        for (DataSeries s : dataSeriesList) {
            // Series are drawn last, on top of the grid and axes.
            paintSeries(g, s);
        }

        if (stats) {
            // Covers everything painted so far, shown in whole microseconds.
            long elapsedNanos = System.nanoTime() - startNanos;
            g2D.setColor(backgroundContrastColor);
            g2D.drawString(String.format("%s µs", elapsedNanos / 1000), 5, 20);
        }
    }

    /**
     * Picks black for light colours and white for dark ones from the weighted luma. The sum is
     * divided as an int before widening, so white gives 255000 / 1000 = 255, which is at least
     * 128, hence black.
     */
    public static Color getContrastColor(Color color) {
        // Y = (0.299 * R + 0.587 * G + 0.114 * B)
        // using integer arithmetic:
        double y = (299 * color.getRed() + 587 * color.getGreen() + 114 * color.getBlue()) / 1000;
        return y >= 128 ? Color.black : Color.white;
    }

    /**
     * Draws the markers of one series and, when lines are on, a segment from each point back to
     * the previous entry in entrySet order. A null series draws nothing.
     */
    private void paintSeries(Graphics g, DataSeries paintedSeries) {
        Graphics2D g2D = (Graphics2D) g;
        if (paintedSeries != null) {
            g2D.setColor(paintedSeries.getColor());
            // The stroke is restored at the end for the next series and the stats text; the series
            // colour is left set.
            final Stroke originalStroke = g2D.getStroke();
            // With lines on, the line stroke also shapes stroked markers such as PIXEL, CROSS and
            // DIAGONAL_CROSS.
            if (paintedSeries.lines()) {
                g2D.setStroke(paintedSeries.getLineStroke());
            }

            // Null for the first entry, which therefore gets no segment.
            Map.Entry<Double, Double> ePrev = null;

            for (Map.Entry<Double, Double> e : paintedSeries.entrySet()) {
                double px = getPX(e.getKey());
                double py = getPY(e.getValue());

                if (pointPaintable(px, py)) {
                    // Integer half of the size: 8 gives 4, and an odd 7 gives 3, so a 7-pixel
                    // circle spans px - 3 to px + 4.
                    int halfsize = paintedSeries.getPointSize() / 2;

                    switch (paintedSeries.getPointStyle()) {
                        case PIXEL:
                            // A zero-length line drawn with the current stroke.
                            g2D.draw(new Line2D.Double(px, py, px, py));
                            break;
                        case CIRCLE:
                            g2D.fill(new Ellipse2D.Double(
                                    px - halfsize,
                                    py - halfsize,
                                    paintedSeries.getPointSize(),
                                    paintedSeries.getPointSize()));
                            break;
                        case SQUARE:
                            g2D.fill(new Rectangle2D.Double(
                                    px - halfsize,
                                    py - halfsize,
                                    paintedSeries.getPointSize(),
                                    paintedSeries.getPointSize()));
                            break;
                        case UPWARD_TRIANGLE:
                            // Polygon takes int arrays, so vertices are truncated to whole pixels.
                            // The apex at py - halfsize points up because rows grow downward.
                            g2D.fill(new Polygon(
                                    new int[]{(int) px - halfsize, (int) px, (int) px + halfsize},
                                    new int[]{(int) py + halfsize, (int) py - halfsize, (int) py + halfsize},
                                    3));
                            break;
                        case DOWNWARD_TRIANGLE:
                            g2D.fill(new Polygon(
                                    new int[]{(int) px - halfsize, (int) px, (int) px + halfsize},
                                    new int[]{(int) py - halfsize, (int) py + halfsize, (int) py - halfsize},
                                    3));
                            break;
                        case LEFTWARD_TRIANGLE:
                            // Apex on the left, base on the right.
                            g2D.fill(new Polygon(
                                    new int[]{(int) px - halfsize, (int) px + halfsize, (int) px + halfsize},
                                    new int[]{(int) py, (int) py - halfsize, (int) py + halfsize},
                                    3));
                            break;
                        case RIGHTWARD_TRIANGLE:
                            // Apex on the right, base on the left.
                            g2D.fill(new Polygon(
                                    new int[]{(int) px - halfsize, (int) px + halfsize, (int) px - halfsize},
                                    new int[]{(int) py - halfsize, (int) py, (int) py + halfsize},
                                    3));
                            break;
                        case DIAMOND:
                            g2D.fill(new Polygon(
                                    new int[]{(int) px - halfsize, (int) px, (int) px + halfsize, (int) px},
                                    new int[]{(int) py, (int) py - halfsize, (int) py, (int) py + halfsize},
                                    4));
                            break;
                        case CROSS:
                            // Stroked, not filled, so the width comes from the current stroke.
                            g2D.draw(new Line2D.Double(px - halfsize, py, px + halfsize, py));
                            g2D.draw(new Line2D.Double(px, py - halfsize, px, py + halfsize));
                            break;
                        case DIAGONAL_CROSS:
                            g2D.draw(new Line2D.Double(px - halfsize, py - halfsize, px + halfsize, py + halfsize));
                            g2D.draw(new Line2D.Double(px - halfsize, py + halfsize, px + halfsize, py - halfsize));
                            break;
                    }
                }

                if (paintedSeries.lines() && ePrev != null) {
                    // only draw segments with at least one visible end
                    if (pointPaintable(px, py) || pointPaintable(getPX(ePrev.getKey()), getPY(ePrev.getValue()))) {

                        g2D.draw(new Line2D.Double(
                                px, py,
                                getPX(ePrev.getKey()), getPY(ePrev.getValue())));
                    }
                }

                // Updated even when the marker was skipped, so segments always join consecutive
                // entries.
                ePrev = e;
            }

            g2D.setStroke(originalStroke);
        }
    }

    /**
     * Inclusive of both edges, so a point on row getHeight() counts as visible.
     */
    private boolean pointPaintable(double px, double py) {
        return px >= 0 && px <= getWidth() && py >= 0 && py <= getHeight();
    }

    /**
     * Demo with two random series, one above and one below y = 0, in a 1024 by 768 frame. A
     * repeated random key would overwrite its earlier entry in the HashMap.
     */
    public static void main(String[] args) {

        Map<Double, Double> data1 = new HashMap<>();
        for (int i = 0; i < 20; i++) {
            double x = ThreadLocalRandom.current().nextDouble(-100, 200);
            double y = ThreadLocalRandom.current().nextDouble(0, 100);
            data1.put(x, y);
        }

        Map<Double, Double> data2 = new HashMap<>();
        for (int i = 0; i < 30; i++) {
            double x = ThreadLocalRandom.current().nextDouble(-100, 200);
            double y = ThreadLocalRandom.current().nextDouble(-100, 0);
            data2.put(x, y);
        }

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Both addData calls refit while symetricScale is still false, because symetricScale(true)
        // comes later in the chain. Equal scales appear only after a later refit, such as a
        // double-click.
        frame.add(new Plot()
                .addData(new DataSeries(data1)
                        .pointStyle(DataSeries.PointStyle.UPWARD_TRIANGLE)
                        .pointSize(8)
                        .color(Color.RED.darker())
                        .lines(true))
                .addData(new DataSeries(data2)
                        .pointStyle(DataSeries.PointStyle.DIAMOND)
                        .pointSize(8)
                        .color(Color.GREEN.darker())
                        .lineStroke(DASHED_STROKE))
                .symetricScale(true)
                .stats(true));
        frame.setSize(1024, 768);
        frame.setMinimumSize(new Dimension(200, 200));
        frame.setLocation(200, 200);
        frame.setVisible(true);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Each listener forwards to a form handler below, and all user-driven view changes enter
        // through them.
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }
        });
        addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                formMouseWheelMoved(evt);
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }

            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                formKeyReleased(evt);
            }
        });
        // With no child components, the layout only gives the panel a preferred size of 400 by 300
        // that can grow without limit.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>                        

    /**
     * mousePressPoint is set on press and cleared on release. mouseDragPoint holds the last drag
     * position, so each drag event moves the view by the step since the previous one.
     */
    private Point mousePressPoint;
    private Point mouseDragPoint;

    private void formMouseDragged(MouseEvent evt) {                                  
        // Drags with no recorded press are ignored.
        if (mousePressPoint != null) {
            // Adding the pixel delta moves the plot with the cursor on both axes, since getPY adds
            // translationPY just as getPX adds translationPX.
            translationPX += evt.getX() - mouseDragPoint.getX();
            translationPY += evt.getY() - mouseDragPoint.getY();
            mouseDragPoint = evt.getPoint();
            repaint();
        }
    }                                 

    private void formMousePressed(MouseEvent evt) {                                 
        mousePressPoint = evt.getPoint();
        mouseDragPoint = mousePressPoint;
    }                                

    private void formMouseReleased(MouseEvent evt) {                                   
        mousePressPoint = null;
    }                                  

    /**
     * Each wheel event changes the scale by this factor, however far the wheel turned.
     */
    double scalingFactor = 1.1;

    /**
     * Zooms about pixel (fromPX, fromPY) so the value under the cursor stays there. A positive
     * scaleBy multiplies units per pixel (zoom out), a negative one divides (zoom in), and zero
     * changes nothing.
     */
    private void scale(double fromPX, double fromPY, double scaleBy, boolean horizontal, boolean vertical) {
        double fromX = getX(fromPX);
        double fromY = getY(fromPY);
        // getX(translationPX) is 0 because getX subtracts translationPX from itself.
        // getY(translationPY) equals getHeight() * yScale, which cancels the getHeight() term that
        // getPY adds.
        double translationX = getX(translationPX);
        double translationY = getY(translationPY);

        if (horizontal) {
            if (scaleBy > 0) {
                xScale *= scalingFactor;
                // getPX runs with the new xScale but the old translationPX, so this order matters.
                // With f the factor and s the old scale, it adds fromX (f - 1) / (s f), and fromX
                // then maps to fromX / s + the old translationPX, its previous pixel.
                translationPX = getPX((translationX + fromX) * scalingFactor - fromX);
            } else if (scaleBy < 0) {
                xScale /= scalingFactor;
                // Zoom-in counterpart: translationPX grows by fromX (1 - f) / s, again holding
                // fromX at its pixel.
                translationPX = getPX((translationX + fromX) / scalingFactor - fromX);
            }
        }
        if (vertical) {
            if (scaleBy > 0) {
                yScale *= scalingFactor;
                // Same for y with the new yScale: translationPY changes by fromY / (s f) - fromY /
                // s, keeping fromY on its pixel row.
                translationPY = getPY((translationY + fromY) * scalingFactor - fromY);

            } else if (scaleBy < 0) {
                yScale /= scalingFactor;
                translationPY = getPY((translationY + fromY) / scalingFactor - fromY);

            }
        }
    }

    private void formMouseWheelMoved(MouseWheelEvent evt) {                                     
        // Ctrl alone zooms only x and Shift alone only y; no modifier, both modifiers or symmetric
        // scale zoom both axes.
        boolean horizontal = ctrlPressed || (!ctrlPressed && !shiftPressed) || symetricScale;
        boolean vertical = shiftPressed || (!ctrlPressed && !shiftPressed) || symetricScale;

        // getPreciseWheelRotation is positive when the wheel turns toward the user, which zooms
        // out here.
        scale(evt.getPoint().getX(), evt.getPoint().getY(), evt.getPreciseWheelRotation(), horizontal, vertical);

        if (horizontal || vertical) {
            repaint();
        }
    }                                    

    private void formMouseClicked(MouseEvent evt) {                                  
        // A double-click refits the view to all series, undoing pan and zoom.
        if (evt.getClickCount() == 2) {
            scaleToRange(dataSeriesList);
            repaint();
        }
    }                                 

    /**
     * Empty: a resize keeps the scales and translations. Because getPY measures from getHeight(),
     * the value on the bottom edge stays put while more or less range shows at the top and right.
     */
    private void formComponentResized(ComponentEvent evt) {                                      
    }                                     

    /**
     * Modifier state comes from this panel's key events, not from the wheel event's own modifiers.
     */
    boolean ctrlPressed = false;
    boolean shiftPressed = false;

    private void formKeyPressed(KeyEvent evt) {                                
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_CONTROL:
                ctrlPressed = true;
                break;
            case KeyEvent.VK_SHIFT:
                shiftPressed = true;
                break;
        }
        // Matches the typed character, so only lowercase g, a and s toggle. With Shift held the
        // characters are uppercase and nothing toggles.
        switch (evt.getKeyChar()) {
            case 'g':
                gridlines = !gridlines;
                repaint();
                break;
            case 'a':
                axes = !axes;
                repaint();
                break;
            case 's':
                stats = !stats;
                repaint();
                break;
        }
    }                               

    private void formKeyReleased(KeyEvent evt) {                                 
        // Releasing a modifier clears its flag, so the wheel returns to zooming both axes.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_CONTROL:
                ctrlPressed = false;
                break;
            case KeyEvent.VK_SHIFT:
                shiftPressed = false;
                break;
        }
    }                                
}
