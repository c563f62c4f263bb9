package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The class a game's MIDlet extends; the game's own startApp is renamed STARTAPP and runs only
 * after the password form is passed.
 */
public abstract class MIDhack extends MIDlet {
    static MIDhack m;
    static Display d;

    protected void startApp() {
        m = this;
        d = Display.getDisplay(this);
        d.setCurrent(new PasswordForm());
    }

    // Readies the add-on before the game starts.
    final void initclone() {
        SetupForm.loadSettings();
    }

    protected abstract void STARTAPP();
}
