package teldetec.microedition.lcdui;

/**
 * The class a game's canvases extend: holds the settings, screenshot key and interval.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    static int jiekey;
    static int setkey;
    static long wait;
}
