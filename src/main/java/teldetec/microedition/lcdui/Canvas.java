package teldetec.microedition.lcdui;

/**
 * The class a game's canvases extend: opens the settings form on the settings key.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    static int jiekey;
    static int setkey;
    static long wait;

    protected void keyPressed(int keyCode) {
        if (keyCode == setkey) {
            new SetupForm(this);
        }
    }
}
