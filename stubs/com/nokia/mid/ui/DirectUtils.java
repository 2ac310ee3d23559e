/*
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves.
 * The game only asks for the direct graphics and ignores the answer, so the plain
 * MIDP Graphics is handed back.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    public static Graphics getDirectGraphics(Graphics g) {
        return g;
    }
}
