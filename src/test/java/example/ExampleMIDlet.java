package example;

import javax.microedition.lcdui.Display;
import teldetec.microedition.lcdui.MIDhack;

/**
 * Example game, a stand-in for the game the add-on is built into: its startApp is STARTAPP.
 */
public class ExampleMIDlet extends MIDhack {
    protected void STARTAPP() {
        Display.getDisplay(this).setCurrent(new ExampleCanvas());
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
