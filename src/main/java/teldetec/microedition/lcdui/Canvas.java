package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Image;

/**
 * The class a game's canvases extend: opens the settings form on the settings key and saves a
 * screenshot on the screenshot key.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    static int jiekey;
    static int setkey;
    static long wait;
    private static long lastScreenshot;

    protected void keyPressed(int keyCode) {
        if (keyCode == setkey) {
            new SetupForm(this);
        } else if (keyCode == jiekey && System.currentTimeMillis() - lastScreenshot >= wait) {
            lastScreenshot = System.currentTimeMillis();
            try {
                Image image = Image.createImage(getWidth(), getHeight());
                paint(image.getGraphics());
                ScreenshotSaver.save(image);
            } catch (Throwable throwable) {
            }
        }
    }
}
