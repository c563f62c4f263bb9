package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import org.microemu.app.Headless;

/** Test helper: starts the example game in MicroEmulator's Headless host and works its screens. */
final class ExampleGame {
    static void start() {
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "--propertiesjad", "src/test/resources/example.jad", "example.ExampleMIDlet"});
    }

    /** Waits until a screen of the given type is current (setCurrent takes effect on the event thread). */
    static Displayable current(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(MIDhack.d.getCurrent()); i++) {
            Thread.sleep(20);
        }
        return MIDhack.d.getCurrent();
    }

    /** Types the values into the form's fields in order, then gives it a command of the given type. */
    static void submit(Form form, int commandType, String[] values) {
        for (int i = 0; i < values.length; i++) {
            ((TextField) form.get(i)).setString(values[i]);
        }
        ((CommandListener) form).commandAction(new Command("", commandType, 1), form);
    }

    static Canvas unlocked() throws InterruptedException {
        start();
        submit((Form) current(PasswordForm.class), Command.OK, new String[] {"mira"});
        return (Canvas) current(Canvas.class);
    }
}
