/*
 * Two turning senses, clockwise and counterclockwise, with no extra data.
 */
package io.github.melbevik.geom;

public enum Direction {
    CLOCKWISE,
    COUNTERCLOCKWISE;
}
