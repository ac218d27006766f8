/*
 * Swing panel that plots the series of a SeriesMap through a world-to-pixel mapping held in the
 * translation and scale fields. getPX and getPY map world coordinates to pixels, flipping y so
 * world y grows upward, and getX and getY invert them. Each paint draws gridlines, ticks, labels
 * and axes, then each series' points in view, records them in paintedData, and finally draws the
 * selection ring and timing. Dragging pans, the wheel zooms around the cursor, a right-click
 * selects the nearest painted point through a quadtree, and a double-click refits the data. Keys
 * toggle gridlines, axes and stats.
 */
package io.github.melbevik.plot2;

import io.github.melbevik.data.Location2DArrayList;
import io.github.melbevik.data.QuadTree;
import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Point2D;
import io.github.melbevik.geom.Range2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.concurrent.ThreadLocalRandom;

import javax.swing.JFrame;

public class SeriesPanel extends javax.swing.JPanel {

    /**
     * Sorted by key, so series paint in key order and later keys draw over earlier ones; its range
     * is null when empty.
     */
    SeriesMap seriesMap;

    // translation = pixel offset of the world origin from the south-west corner of this panel
    // scale = pixel-to-world scale, eg. 10 = one pixel is 10 units wide & tall in the world view
    protected double translationPX = 0, translationPY = 0;
    protected double xScale = 1, yScale = 1;
    
    /**
     * When true, refits give both axes the larger scale and the wheel always zooms both axes.
     */
    private boolean symetricScale = false;

    /**
     * Half-length in pixels of each tick mark, drawn across its axis.
     */
    private final double xTickSize = 10, yTickSize = 10;
    /**
     * These three flags are also toggled by the g, a and s keys.
     */
    private boolean gridlines = true;
    private boolean axes = true;
    private boolean stats = false;
    /**
     * The contrast color draws the selection ring and the timing text, and it is recomputed when
     * the background is set through backgroundColor.
     */
    protected Color axesColor, gridlinesColor, backgroundContrastColor;

    /**
     * Creates a new empty series panel.
     */
    public SeriesPanel() {
        seriesMap = new SeriesMap();
        setOpaque(true);
        setFocusable(true);
        // Gives a non-zero size before the panel is shown, since scaleToRange divides by getWidth
        // and getHeight when series are added.
        setSize(1024, 1024);
        axesColor = Color.BLACK;
        gridlinesColor = Color.LIGHT_GRAY;
        setBackgroundContrastColor();
        // Registers the mouse, wheel, key and resize handlers.
        initComponents();
    }

    public Series getSeries(String key) {
        return seriesMap.get(key);
    }

    /**
     * A repeated key replaces its series; every call refits the view to all data, discarding any
     * pan or zoom.
     */
    public SeriesPanel putSeries(String key, Series series) {
        seriesMap.put(key, series);
        scaleToRange(seriesMap.getRange());
        repaint();
        return this;
    }

    public SeriesPanel gridlines(boolean gridlines) {
        this.gridlines = gridlines;
        return this;
    }

    public SeriesPanel axes(boolean axes) {
        this.axes = axes;
        return this;
    }

    public SeriesPanel stats(boolean stats) {
        this.stats = stats;
        return this;
    }

    public SeriesPanel backgroundColor(Color backgroundColor) {
        // Going through this method rather than setBackground alone keeps the contrast color in
        // step.
        setBackground(backgroundColor);
        setBackgroundContrastColor();
        return this;
    }

    public final void setBackgroundContrastColor() {
        backgroundContrastColor = getContrastColor(getBackground());
    }

    public SeriesPanel axesColor(Color axesColor) {
        this.axesColor = axesColor;
        return this;
    }

    public SeriesPanel gridlinesColor(Color gridlinesColor) {
        this.gridlinesColor = gridlinesColor;
        return this;
    }

    /**
     * For example, xScale 0.5 and translationPX 20 put x = 10 at pixel 20 + 20 = 40.
     */
    public double getPX(double x) {
        return x / xScale + translationPX;
    }

    /**
     * Pixel rows grow downward, so world y is subtracted from the height; with height 500, yScale
     * 1 and translationPY 0, y = 100 maps to row 400.
     */
    public double getPY(double y) {
        return getHeight() - y / yScale + translationPY;
    }

    /**
     * Inverse of getPX.
     */
    public double getX(double px) {
        return (px - translationPX) * xScale;
    }

    /**
     * Inverse of getPY; row 400 in that example gives (0 - 400 + 500) * 1 = 100.
     */
    public double getY(double py) {
        return (translationPY - py + getHeight()) * yScale;
    }

    public void scaleToData() {
        scaleToRange(seriesMap.getRange());
        repaint();
    }

    /**
     * Fits range exactly into the panel: its west edge lands on pixel 0 and its south edge on the
     * bottom row. For example, a range from x = -100 of width 300 in a 1000-pixel panel gives
     * xScale 0.3 and translationPX about 333.3, so getPX(-100) = 0 and getPX(200) = 1000. A null
     * range leaves the view unchanged.
     */
    private void scaleToRange(Range2D range) {
        if (range != null) {
            xScale = range.getWidth() / getWidth();
            yScale = range.getHeight() / getHeight();
            if (symetricScale) {
                // Taking the larger scale keeps the whole range visible on both axes.
                xScale = Math.max(yScale, xScale);
                yScale = xScale;
            }
            // A zero extent, as from a single point, takes one unit per pixel.
            xScale = xScale > 0 ? xScale : 1;
            yScale = yScale > 0 ? yScale : 1;
            // Solves getPX(range x) = 0.
            translationPX = -range.getX() / xScale;
            // Solves getPY(range y) = height, the bottom row.
            translationPY = range.getY() / yScale;
        }
    }

    /**
     * Changes no scale now; it takes effect at the next refit or wheel zoom.
     */
    public SeriesPanel symetricScale(boolean symetricScale) {
        this.symetricScale = symetricScale;
        return this;
    }

    /* Rounds up number to a power of 10. Eg, 102 -> 1000. */
    public static double roundUpBase10(double n) {
        // n must be positive: zero gives 0, and negatives give NaN.
        return Math.pow(10, Math.ceil(Math.log10(n)));
    }

    /* Rounds down number to a power of 10. Eg, 102 -> 100. */
    public static double roundDownBase10(double n) {
        // An exact power gives a tenth of itself: 1000 gives 100, since ceil(log10 1000) is 3.
        return Math.pow(10, Math.ceil(Math.log10(n)) - 1);
    }

    public static final Stroke BASIC_STROKE = new BasicStroke(1);
    /**
     * Dashes of 4 on and 4 off, used for gridlines.
     */
    public static final Stroke DASHED_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{4}, 0);
    /**
     * Dots of 2 on and 2 off, used for the selection ring.
     */
    public static final Stroke DOTTED_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{2}, 0);

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2D = (Graphics2D) g;
        long startNanos = System.nanoTime();

        // Pixel position of the world origin; either value may lie outside the panel.
        double px0 = getPX(0);
        double py0 = getPY(0);
        // Tick marks are clamped 5 pixels inside the panel so they stay visible when an axis is
        // scrolled out of view.
        double px0Tick = Math.min(Math.max(5, px0), getWidth() - 5);
        double py0Tick = Math.min(Math.max(5, py0), getHeight() - 5);

        // DRAW X-AXIS TICKS & GRIDLINES
        g2D.setColor(axesColor);
        // World width currently visible.
        double xRange = getWidth() * xScale;
        // Spacing is half the power of ten just below the visible width: 300 units gives 100 / 2 =
        // 50, so xTicks is 6.
        double xTickDistance = roundDownBase10(xRange) / 2;
        long xTicks = (long) Math.floor(xRange / xTickDistance);
        // First multiple of the spacing right of pixel 1: at x = -103 with spacing 50,
        // floor(-2.06) + 1 = -2 gives -100.
        double xTick0 = (Math.floor(getX(1) / xTickDistance) + 1) * xTickDistance;
        // find the height of the labels
        double maxLabelHeight = 0;
        // A first pass measures the labels so the placement below keeps them inside the panel.
        for(int i = 0; i <= xTicks; i++){
            double xTick = xTick0 + i * xTickDistance;
            Rectangle2D labelBox = g.getFont().getStringBounds(String.format("%s", xTick), g2D.getFontRenderContext());
            maxLabelHeight = Math.max(maxLabelHeight, labelBox.getHeight());
        }
        // The y value is a text baseline: on the bottom edge when the axis is below the panel,
        // below the axis when it is within label height plus 5 of the top, otherwise 5 pixels
        // above it.
        double py0Label = py0 > getHeight() ? getHeight() - 5 :
                        (py0 < (maxLabelHeight + 5) ? Math.max(maxLabelHeight, py0 + maxLabelHeight) : py0 - 5);
        for (int i = 0; i <= xTicks; i++) {
            double xTick = xTick0 + i * xTickDistance;
            double pxTick = getPX(xTick);
            // GRIDLINES
            if (gridlines && (xTick != 0 || !axes)) {
                g2D.setColor(gridlinesColor);
                g2D.setStroke(SeriesPanel.DASHED_STROKE);
                g2D.draw(new Line2D.Double(pxTick, 0, pxTick, getHeight()));

                // Restores the axes style that the tick and label draws below rely on.
                g2D.setColor(axesColor);
                g2D.setStroke(SeriesPanel.BASIC_STROKE);
            }
            // AXES
            if (axes) {
                g2D.draw(new Line2D.Double(pxTick, py0Tick - xTickSize, pxTick, py0Tick + xTickSize));
                g2D.drawString(String.format("%s", xTick), ((float) pxTick) + 5, (float)py0Label);
            }
        }
        
        // DRAW Y-AXIS TICKS & GRIDLINES
        double yRange = getHeight() * yScale;
        double yTickDistance = roundDownBase10(yRange) / 2;
        long yTicks = (long) Math.floor(yRange / yTickDistance);
        // The row just above the bottom gives the lowest visible world y; the first tick is the
        // next multiple above it.
        double yTick0 = (Math.floor(getY(getHeight() - 1) / yTickDistance) + 1) * yTickDistance;
        // find the width of the labels
        double maxLabelWidth = 0;
        for(int i = 0; i <= yTicks; i++){
            double yTick = yTick0 + i * yTickDistance;
            Rectangle2D labelBox = g.getFont().getStringBounds(String.format("%s", yTick), g2D.getFontRenderContext());
            maxLabelWidth = Math.max(maxLabelWidth, labelBox.getWidth());
        }
        // Labels go 5 pixels right of the y-axis if they fit, clamped to at least x = 5; otherwise
        // they go left of it, clamped to end 5 pixels inside the right edge.
        double px0Label = px0 + 5 + maxLabelWidth < getWidth() ? 
                            Math.max(5, px0 + 5) : Math.min(getWidth() - maxLabelWidth - 5, px0 - maxLabelWidth - 5);
        for (int i = 0; i <= yTicks; i++) {
            double yTick = yTick0 + i * yTickDistance;
            double pyTick = getPY(yTick);
            // GRIDLINES
            if (gridlines && (yTick != 0 || !axes)) {
                g2D.setColor(gridlinesColor);
                g2D.setStroke(SeriesPanel.DASHED_STROKE);
                g2D.draw(new Line2D.Double(0, pyTick, getWidth(), pyTick));

                g2D.setColor(axesColor);
                g2D.setStroke(SeriesPanel.BASIC_STROKE);
            }
            // AXES
            if (axes) {
                g2D.draw(new Line2D.Double( px0Tick - yTickSize, pyTick, px0Tick + yTickSize, pyTick));
                g2D.drawString(String.format("%s", yTick), (float) px0Label, (float) pyTick - 5);
            }
        }

        // PLOT AXES
        if (axes) {
            // Unlike the ticks, the axis lines use the unclamped origin, so they vanish when it is
            // out of view.
            g2D.draw(new Line2D.Double(0, py0, getWidth(), py0));
            g2D.draw(new Line2D.Double(px0, 0, px0, getHeight()));
        }
        
        // PLOT DATA
        paintedData = new Location2DArrayList();
        for (Series s : seriesMap.values()) {
            paintSeries(g, s);
        }
        // highlight selected point
        if (selectedPoint != null) {
            double px = getPX(selectedPoint.getX());
            double py = getPY(selectedPoint.getY());
            g2D.setColor(backgroundContrastColor);
            g2D.setStroke(SeriesPanel.DOTTED_STROKE);
            // Ring of radius 15 pixels centred on the selected point's current pixel position.
            g2D.draw(new Ellipse2D.Double(px - 15, py - 15, 30, 30));
        }
        
        // PRINT STATS
        if (stats) {
            // Covers everything drawn above, shown as whole microseconds.
            long elapsedNanos = System.nanoTime() - startNanos;
            g2D.setColor(backgroundContrastColor);
            g2D.drawString(String.format("%s µs", elapsedNanos / 1000), 5, 20);
        }

    }

    public static Color getContrastColor(Color color) {
        // Weighted luma with an integer sum: (128,128,128) gives 128000 / 1000 = 128, so black;
        // pure blue (0,0,255) gives 29, so white.
        double y = (299 * color.getRed() + 587 * color.getGreen() + 114 * color.getBlue()) / 1000;
        return y >= 128 ? Color.black : Color.white;
    }

    /**
     * World-coordinate points drawn in the last paint, across all series.
     */
    protected Location2DArrayList paintedData = null;
    /**
     * Nearest painted point to the last right-click, in world coordinates; null when none or after
     * Escape.
     */
    protected Location2D selectedPoint = null;

    private void paintSeries(Graphics g, Series paintedSeries) {
        Graphics2D g2d = (Graphics2D) g;
        if (paintedSeries != null) {
            g2d.setColor(paintedSeries.getColor());
            // Restored at the end so a series' line stroke does not carry into later drawing.
            Stroke originalStroke = g2d.getStroke();
            if (paintedSeries.lines()) {
                g2d.setStroke(paintedSeries.getLineStroke());
            }

            // view range
            double vx = getX(0), vw = getX(getWidth()) - vx;
            double vy = Math.min(getY(0), getY(getHeight())), vh = Math.max(getY(0), getY(getHeight())) - vy;
            Range2D viewRange = new Range2D(vx, vy, vw, vh);
            // Every point joined, marked and recorded below comes from this search over the view.
            Collection<? extends Location2D> points = paintedSeries.getData().search(viewRange);

            // With lines on, segments in the line stroke join the points in view, in the order the
            // search returns them.
            Location2D previous = null;
            for (Location2D point : points) {
                if (paintedSeries.lines() && previous != null) {
                    g2d.draw(new Line2D.Double(getPX(previous.getX()), getPY(previous.getY()),
                            getPX(point.getX()), getPY(point.getY())));
                }
                previous = point;
            }

            // Markers always use the 1-pixel stroke, whatever the line stroke.
            g2d.setStroke(SeriesPanel.BASIC_STROKE);
            for (Location2D point : points) {
                paintPoint(g2d, paintedSeries.getPointStyle(), paintedSeries.getPointSize(), point);
                paintedData.add(point);
            }
            g2d.setStroke(originalStroke);
        }
    }

    protected void paintPoint(Graphics2D g2d, Series.PointStyle pointStyle, int pointSize, Location2D point) {

        double px = getPX(point.getX());
        double py = getPY(point.getY());
        
        // Integer half: size 7 gives 3, so circles and squares span px - 3 to px + 4, while
        // polygons and crosses span 6 pixels.
        int halfsize = pointSize/2;

        // NONE has no case, so nothing is drawn, though paintSeries still records the point.
        switch (pointStyle) {

            case PIXEL:
                // A zero-length line marks a single pixel with the current stroke.
                g2d.draw(new Line2D.Double(px, py, px, py));
                break;

            case CIRCLE:
                g2d.fill(new Ellipse2D.Double(
                        px - halfsize,
                        py - halfsize,
                        pointSize, pointSize));
                break;    

            case SQUARE:
                g2d.fill(new Rectangle2D.Double(
                        px - halfsize,
                        py - halfsize,
                        pointSize, pointSize));
                break;

            case UPWARD_TRIANGLE:
                // Polygon takes int vertices, so pixel positions are truncated first.
                g2d.fill(new Polygon(
                        new int[]{(int) px - halfsize,    (int) px,     (int) px + halfsize},
                        new int[]{(int) py + halfsize,    (int) py - halfsize,     (int) py + halfsize},
                        3));
                break;
            case DOWNWARD_TRIANGLE:
                g2d.fill(new Polygon(
                        new int[]{(int) px - halfsize,    (int) px,     (int) px + halfsize},
                        new int[]{(int) py - halfsize,    (int) py + halfsize,     (int) py - halfsize},
                        3));
                break;
            case LEFTWARD_TRIANGLE:
                g2d.fill(new Polygon(
                        new int[]{(int) px - halfsize,    (int) px + halfsize,     (int) px + halfsize},
                        new int[]{(int) py,    (int) py - halfsize,     (int) py + halfsize},
                        3));
                break;
            case RIGHTWARD_TRIANGLE:
                g2d.fill(new Polygon(
                        new int[]{(int) px - halfsize,    (int) px + halfsize,     (int) px - halfsize},
                        new int[]{(int) py - halfsize,    (int) py,     (int) py + halfsize},
                        3));
                break;

            case DIAMOND:
                g2d.fill(new Polygon(
                        new int[]{(int) px - halfsize,    (int) px,     (int) px + halfsize,    (int) px},
                        new int[]{(int) py,    (int) py - halfsize,     (int) py,    (int) py + halfsize},
                        4));
                break;

            case CROSS:
                g2d.draw(new Line2D.Double(px - halfsize, py, px + halfsize, py));
                g2d.draw(new Line2D.Double(px, py - halfsize, px, py + halfsize));
                break;
            case DIAGONAL_CROSS:
                g2d.draw(new Line2D.Double(px - halfsize, py - halfsize, px + halfsize, py + halfsize));
                g2d.draw(new Line2D.Double(px - halfsize, py + halfsize, px + halfsize, py - halfsize));
                break;
        }
    }

    private boolean pointPaintable(double px, double py) {
        return px >= 0 && px <= getWidth() && py >= 0 && py <= getHeight();
    }

    /**
     * Demo: two random series, one above and one below the x-axis, both spanning x from -100 to
     * 200.
     */
    public static void main(String[] args) {

        Location2DArrayList data1 = new Location2DArrayList();
        for (int i = 0; i < 20; i++) {
            double x = ThreadLocalRandom.current().nextDouble(-100, 200),
                    y = ThreadLocalRandom.current().nextDouble(0, 100);
            data1.add(new Point2D(x, y));
        }

        Location2DArrayList data2 = new Location2DArrayList();
        for (int i = 0; i < 30; i++) {
            double x = ThreadLocalRandom.current().nextDouble(-100, 200),
                    y = ThreadLocalRandom.current().nextDouble(-100, 0);
            data2.add(new Point2D(x, y));
        }

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(
                new SeriesPanel()
                        .putSeries("data1", new Series(data1)
                                .pointStyle(Series.PointStyle.UPWARD_TRIANGLE)
                                .pointSize(8)
                                .color(Color.RED.darker())
                                .lines(true))
                        .putSeries("data2", new Series(data2)
                                .pointStyle(Series.PointStyle.DIAMOND)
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

    /* Recursively paints quadtree cells. */
    private void paintQuadTree(Graphics2D g2d, QuadTree quadtree) {
        g2d.setColor(Color.BLUE);
        g2d.setStroke(BASIC_STROKE);
        int px = (int) getPX(quadtree.getX());
        int py = (int) getPY(quadtree.getY());
        int pBx = (int) getPX(quadtree.getBx());
        int pBy = (int) getPY(quadtree.getBy());
        g2d.drawLine(px, py, pBx, py);
        g2d.drawLine(pBx, py, pBx, pBy);
        g2d.drawLine(pBx, pBy, px, pBy);
        g2d.drawLine(px, pBy, px, py);
        if (!quadtree.isLeaf()) {
            paintQuadTree(g2d, quadtree.getTopLeft());
            paintQuadTree(g2d, quadtree.getTopRight());
            paintQuadTree(g2d, quadtree.getBottomLeft());
            paintQuadTree(g2d, quadtree.getBottomRight());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });
        addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                formMouseWheelMoved(evt);
            }
        });
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                formKeyReleased(evt);
            }
        });

        // The layout only gives a 400 by 300 preferred size; the panel holds no child components.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }

    /**
     * A non-null press point marks a drag in progress; the drag point is the last position seen,
     * so each event pans by the step since the previous one.
     */
    private Point mousePressPoint, mouseDragPoint;

    private void formMouseDragged(java.awt.event.MouseEvent evt) {
        if (mousePressPoint != null) {
            // Adding the pixel step moves the content with the cursor, because getPX and getPY add
            // the translations directly.
            translationPX += evt.getX() - mouseDragPoint.getX();
            translationPY += evt.getY() - mouseDragPoint.getY();
            mouseDragPoint = evt.getPoint();
            repaint();
        }
    }

    private void formMousePressed(java.awt.event.MouseEvent evt) {
        mousePressPoint = evt.getPoint();
        mouseDragPoint = mousePressPoint;
    }

    private void formMouseReleased(java.awt.event.MouseEvent evt) {
        mousePressPoint = null;
    }

    /**
     * Each wheel event applies this factor once, whatever the rotation amount.
     */
    double scalingFactor = 1.1;

    /**
     * Only the sign of scaleBy matters: positive multiplies the scale (more world per pixel, zoom
     * out), negative divides it, zero changes nothing. The translation is recomputed so the world
     * point under fromPX, fromPY stays on that pixel: with xScale 1, translationPX 0 and the
     * cursor at pixel 100, zooming out gives xScale 1.1 and translationPX 10 / 1.1, about 9.09, so
     * getPX(100) is again 100.
     */
    private void scale(double fromPX, double fromPY, double scaleBy, boolean horizontal, boolean vertical) {

        double fromX = getX(fromPX);
        double fromY = getY(fromPY);
        double translationX = getX(translationPX);
        double translationY = getY(translationPY);

        if (horizontal) {
            if (scaleBy > 0) {
                // The scale changes first because getPX below must read the new scale with the old
                // translation.
                xScale *= scalingFactor;
                translationPX = getPX((translationX + fromX) * scalingFactor - fromX);
            } else if (scaleBy < 0) {
                xScale /= scalingFactor;
                translationPX = getPX((translationX + fromX) / scalingFactor - fromX);
            }
        }
        if (vertical) {
            if (scaleBy > 0) {
                yScale *= scalingFactor;
                translationPY = getPY((translationY + fromY) * scalingFactor - fromY);
            } else if (scaleBy < 0) {
                yScale /= scalingFactor;
                translationPY = getPY((translationY + fromY) / scalingFactor - fromY);
            }
        }
    }

    private void formMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {

        // default = both, ctrl = horizontal, shift = vertical
        boolean horizontal = ctrlPressed || (!ctrlPressed && !shiftPressed) || symetricScale;
        boolean vertical = shiftPressed || (!ctrlPressed && !shiftPressed) || symetricScale;

        scale(evt.getPoint().getX(), evt.getPoint().getY(), evt.getPreciseWheelRotation(), horizontal, vertical);

        if (horizontal || vertical) {
            repaint();
        }
    }

    /**
     * Rebuilt from paintedData on each right-click.
     */
    QuadTree paintedDataQT = null;

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        // A double-click also delivers a one-click event first.
        if (evt.getClickCount() == 1) { // single click
            if (evt.getButton() == MouseEvent.BUTTON3) { // right click
                if (paintedData != null && !paintedData.isEmpty()) {
                    // Built from the points of the last paint, when it painted any. The selection
                    // is kept in world coordinates, so it follows later pans and zooms.
                    paintedDataQT = new QuadTree(paintedData);
                    Location2D clickLocation = new Point2D(getX(evt.getX()), getY(evt.getY()));
                    selectedPoint = paintedDataQT.searchNearestNeighbor(clickLocation);
                    repaint();
                }
            }
        }
        if (evt.getClickCount() == 2) { // double click
            scaleToRange(seriesMap.getRange());
            repaint();
            
        }
    }

    /**
     * Updated only by key events, which arrive while the panel has keyboard focus.
     */
    boolean ctrlPressed = false;
    boolean shiftPressed = false;

    private void formKeyPressed(java.awt.event.KeyEvent evt) {

        switch (evt.getKeyCode()) {

            case KeyEvent.VK_CONTROL:
                ctrlPressed = true;
                break;

            case KeyEvent.VK_SHIFT:
                shiftPressed = true;
                break;

            case KeyEvent.VK_ESCAPE:
                selectedPoint = null;
                repaint();
                break;
        }

        // Key chars are case-sensitive, so only lowercase g, a and s toggle.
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

    private void formKeyReleased(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_CONTROL:
                ctrlPressed = false;
                break;
            case KeyEvent.VK_SHIFT:
                shiftPressed = false;
                break;
        }
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt) {
    }
}
