package io.github.melbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.function.DoubleUnaryOperator;

import javax.swing.JComponent;

/**
 * Paints a panel into an image and dispatches real input events to it, without a display.
 */
public final class PanelDriver {

    private PanelDriver() {
    }

    /**
     * Both panel tests plot data from -100 to 200 in x and from -100 to 80 in y on 400 by 300
     * pixels; fitted, the data's corners lie on the panel's.
     */
    public static void assertFitted(DoubleUnaryOperator px, DoubleUnaryOperator py) {
        assertEquals(0, px.applyAsDouble(-100), 1e-9);
        assertEquals(400, px.applyAsDouble(200), 1e-9);
        assertEquals(300, py.applyAsDouble(-100), 1e-9);
        assertEquals(0, py.applyAsDouble(80), 1e-9);
    }

    public static BufferedImage paint(JComponent panel) {
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        panel.paint(g);
        g.dispose();
        return image;
    }

    public static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                n += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Without a display no window holds the focus, so the focus manager hands the event on itself.
     */
    public static void key(JComponent panel, int id, int keyCode, char keyChar) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .redispatchEvent(panel, new KeyEvent(panel, id, 0, 0, keyCode, keyChar));
    }

    public static void type(JComponent panel, char keyChar) {
        key(panel, KeyEvent.KEY_PRESSED, KeyEvent.getExtendedKeyCodeForChar(keyChar), keyChar);
        key(panel, KeyEvent.KEY_RELEASED, KeyEvent.getExtendedKeyCodeForChar(keyChar), keyChar);
    }

    public static void mouse(JComponent panel, int id, double x, double y, int button, int clicks) {
        int mask = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0;
        panel.dispatchEvent(new MouseEvent(panel, id, 0, mask, (int) x, (int) y, clicks, false, button));
    }

    public static void drag(JComponent panel, int fromX, int fromY, int toX, int toY) {
        mouse(panel, MouseEvent.MOUSE_PRESSED, fromX, fromY, MouseEvent.BUTTON1, 1);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, toX, toY, MouseEvent.NOBUTTON, 0);
        mouse(panel, MouseEvent.MOUSE_RELEASED, toX, toY, MouseEvent.BUTTON1, 1);
    }

    public static void doubleClick(JComponent panel, int x, int y) {
        mouse(panel, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1, 2);
    }

    /**
     * A positive rotation is the wheel turned towards the user, which zooms out.
     */
    public static void wheel(JComponent panel, int x, int y, int rotation) {
        panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, x, y, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

}
