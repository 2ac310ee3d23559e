/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves.
 * A Canvas that takes the whole screen: MIDP 2.0's full-screen mode does that work,
 * and in it the soft keys reach keyPressed as -6 and -7.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
