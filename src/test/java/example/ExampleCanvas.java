package example;

import javax.microedition.lcdui.Graphics;
import teldetec.microedition.lcdui.Canvas;

/**
 * The example game's screen: a still picture of a few coloured shapes; it handles no keys.
 */
public class ExampleCanvas extends Canvas {
    public ExampleCanvas() {
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xff0000);
        g.fillRect(10, 10, 60, 40);
        g.setColor(0x00ff00);
        g.fillArc(80, 10, 50, 50, 0, 360);
        g.setColor(0x0000ff);
        g.fillTriangle(10, 120, 90, 120, 50, 70);
    }
}
