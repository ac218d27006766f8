package io.github.melbevik.geom;

/**
 * Something with a width and a height.
 */
public interface Measure2D {

    double getWidth();

    double getHeight();

    default double getHalfwidth() {
        return getWidth() / 2;
    }

    default double getHalfheight() {
        return getHeight() / 2;
    }

}
