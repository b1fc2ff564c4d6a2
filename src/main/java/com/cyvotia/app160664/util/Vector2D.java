/*
 * Mutable pair of integer x and y coordinates.
 */
package com.cyvotia.app160664.util;

public final class Vector2D {

    public int x;
    public int y;

}
