/*
 * Runs the example game in the headless emulator and drives its password form by hand. The tests
 * check three things: the game's canvas appears only after the right password, a new password is
 * stored only when its two entries match, and the exit command gives control back to the
 * emulator's launcher.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PasswordFormTest {
    /**
     * Reads record 1 of the password store as UTF-8. The false argument makes a missing store
     * throw instead of being created empty.
     */
    private static String storedPassword() throws Exception {
        RecordStore recordStore = RecordStore.openRecordStore("mira_rms_key", false);
        String password = new String(recordStore.getRecord(1), "utf-8");
        recordStore.closeRecordStore();
        return password;
    }

    @Test
    public void gameStartsOnlyAfterTheDefaultPassword() throws Exception {
        ExampleGame.start();
        Form form = (PasswordForm) ExampleGame.current(PasswordForm.class);
        ExampleGame.submit(form, Command.OK, new String[] {"wrong"});
        // current() polls for up to about two seconds (100 times 20 ms) and then returns whatever
        // screen is showing. So the false check on the next line means no canvas appeared in that
        // time.
        assertTrue(ExampleGame.current(Alert.class) instanceof Alert);
        assertFalse(ExampleGame.current(Canvas.class) instanceof Canvas);
        // The same form object is used again after the alert, now with "mira", the default
        // password.
        ExampleGame.submit(form, Command.OK, new String[] {"mira"});
        assertTrue(ExampleGame.current(Canvas.class) instanceof example.ExampleCanvas);
    }

    @Test
    public void newPasswordIsStoredOnlyWhenConfirmed() throws Exception {
        ExampleGame.start();
        Form form = (Form) ExampleGame.current(PasswordForm.class);
        // The fields are the current password, the new one and its confirmation. "secret" against
        // "secrets" should raise an alert and leave the stored password as it was.
        ExampleGame.submit(form, Command.OK, new String[] {"mira", "secret", "secrets"});
        assertTrue(ExampleGame.current(Alert.class) instanceof Alert);
        assertEquals("mira", storedPassword());
        ExampleGame.submit(form, Command.OK, new String[] {"mira", "secret", "secret"});
        // Waits for the game to start before reading the store again.
        ExampleGame.current(Canvas.class);
        assertEquals("secret", storedPassword());

        // A fresh form checks against the stored password, so the old default now fails and only
        // "secret" lets the game start.
        form = new PasswordForm();
        ExampleGame.submit(form, Command.OK, new String[] {"mira"});
        assertTrue(ExampleGame.current(Alert.class) instanceof Alert);
        ExampleGame.submit(form, Command.OK, new String[] {"secret"});
        assertTrue(ExampleGame.current(Canvas.class) instanceof Canvas);
    }

    @Test
    public void exitDestroysTheGame() throws Exception {
        ExampleGame.start();
        ExampleGame.submit((Form) ExampleGame.current(PasswordForm.class), Command.EXIT, new String[0]);
        // Polls for up to about two seconds until a MIDhack is no longer the current MIDlet. After
        // that, the emulator's launcher should have taken its place.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof MIDhack; i++) {
            Thread.sleep(20);
        }
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof org.microemu.app.launcher.Launcher);
    }
}
