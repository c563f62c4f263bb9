/*
 * Gates startup behind a password stored as record 1 of the record store "mira_rms_key". The
 * constructor loads it, seeds an empty store with "mira", and falls back to "mira" on any error.
 * commandAction checks the old-password field against it and, if a new password is given and
 * confirmed, saves it. It then continues startup through MIDhack.m.initclone() and STARTAPP().
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * 密码表单类
 */
final class PasswordForm extends Form implements CommandListener {
    private TextField oldPasswordField;
    private TextField newPasswordField;
    private TextField confirmPasswordField;
    /**
     * The value the old-password field must match exactly; it is read once in the constructor and
     * is not updated when a new password is saved.
     */
    private String storedPassword;

    PasswordForm() {
        super("Ввод пароля");
        append(oldPasswordField = new TextField("Старый пароль:", null, 100, TextField.PASSWORD));
        append(newPasswordField = new TextField("Новый пароль:", null, 100, TextField.PASSWORD));
        append(confirmPasswordField = new TextField("Подтвердите пароль:", null, 100, TextField.PASSWORD));
        addCommand(new Command("ОК", Command.OK, 2));
        addCommand(new Command("Выход", Command.EXIT, 2));
        setCommandListener(this);
        try {
            RecordStore recordStore;
            // In a new store the first added record gets ID 1, so the record added below is the
            // one later read with getRecord(1).
            if ((recordStore = RecordStore.openRecordStore("mira_rms_key", true)).getNumRecords() > 0) {
                storedPassword = new String(recordStore.getRecord(1), "utf-8");
            } else {
                storedPassword = "mira";
                recordStore.addRecord("mira".getBytes(), 0, 4);
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
            storedPassword = "mira";
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Exit closes the MIDlet before any password check.
        if (command.getCommandType() == Command.EXIT) {
            MIDhack.m.notifyDestroyed();
            return;
        }
        // The comparison is exact and case-sensitive; on a mismatch the alert is shown and the
        // display then returns to this form.
        if (!oldPasswordField.getString().equals(storedPassword)) {
            MIDhack.d.setCurrent(new Alert("Не правильно!"), this);
            return;
        }
        String newPassword;
        // An empty new-password field skips the change, and startup goes on with the current
        // password.
        if ((newPassword = newPasswordField.getString()).length() > 0) {
            if (!newPassword.equals(confirmPasswordField.getString())) {
                MIDhack.d.setCurrent(new Alert("Не подтверждено"), this);
                return;
            }
            // Storage errors are swallowed, so startup goes on even if the new password was not
            // written.
            try {
                RecordStore recordStore = RecordStore.openRecordStore("mira_rms_key", true);
                byte[] passwordBytes = newPassword.getBytes("utf-8");
                recordStore.setRecord(1, passwordBytes, 0, passwordBytes.length);
                recordStore.closeRecordStore();
            } catch (Exception e) {
            }
        }
        // Only the command that fired is removed; the other command stays on the form.
        removeCommand(command);
        MIDhack.m.initclone();
        MIDhack.m.STARTAPP();
    }
}
