/*
 * Opens the settings form from the example canvas with the settings key. The tests check that the
 * form shows the JAD's values, that OK stores new values which loadSettings reads back, and that
 * cancelling or leaving a key or the interval empty stores nothing. They also check that the HELP
 * command changes the canvas height.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import org.junit.Test;

public class SetupFormTest {
    /**
     * KEY_STAR (42) matches the settings key from the JAD, so this press opens the settings form.
     */
    private static Form openSetupForm(Canvas canvas) throws InterruptedException {
        canvas.keyPressed(Canvas.KEY_STAR);
        return (Form) ExampleGame.current(SetupForm.class);
    }

    /**
     * Counts saved settings records. A missing store counts as zero, meaning nothing was ever
     * saved.
     */
    private static int savedRecords() throws Exception {
        try {
            return RecordStore.openRecordStore("agrj_jie", false).getNumRecords();
        } catch (RecordStoreNotFoundException e) {
            return 0;
        }
    }

    @Test
    public void settingsKeyShowsJadValuesAndSaveStoresNewOnes() throws Exception {
        Canvas canvas = ExampleGame.unlocked();
        Form form = openSetupForm(canvas);
        // The fields, in order: save path, screenshot key, settings key, interval in ms,
        // compression level. 35 and 42 are KEY_POUND and KEY_STAR.
        String[] jadValues = {"file:///c/ExampleScreenshot_", "35", "42", "1000", "1"};
        for (int i = 0; i < jadValues.length; i++) {
            assertEquals(jadValues[i], ((TextField) form.get(i)).getString());
        }
        ExampleGame.submit(form, Command.OK, new String[] {"file:///c/shot", "53", "55", "2500", "9"});
        assertSame(canvas, ExampleGame.current(Canvas.class));
        // The statics are zeroed, so the asserts below can pass only if loadSettings restores the
        // values from the store.
        Canvas.jiekey = Canvas.setkey = ScreenshotSaver.compressionLevel = 0;
        Canvas.wait = 0;
        ScreenshotSaver.savePath = null;
        SetupForm.loadSettings();
        assertEquals(53, Canvas.jiekey);
        assertEquals(55, Canvas.setkey);
        assertEquals(2500, Canvas.wait);
        assertEquals(9, ScreenshotSaver.compressionLevel);
        assertEquals("file:///c/shot", ScreenshotSaver.savePath);
    }

    @Test
    public void cancelAndAnEmptyKeyOrIntervalStoreNothing() throws Exception {
        Canvas canvas = ExampleGame.unlocked();
        // Cancel returns to the same canvas without saving. Each OK below leaves one field empty,
        // and it too must return to the canvas without saving.
        ExampleGame.submit(openSetupForm(canvas), Command.CANCEL, new String[] {"file:///c/x", "1", "2", "3", "4"});
        assertSame(canvas, ExampleGame.current(Canvas.class));
        ExampleGame.submit(openSetupForm(canvas), Command.OK, new String[] {"file:///c/x", "", "2", "3", "4"});
        assertSame(canvas, ExampleGame.current(Canvas.class));
        ExampleGame.submit(openSetupForm(canvas), Command.OK, new String[] {"file:///c/x", "1", "2", "", "4"});
        assertSame(canvas, ExampleGame.current(Canvas.class));
        // All three attempts together must leave no saved record.
        assertEquals(0, savedRecords());
    }

    @Test
    public void fullScreenSwitchesTheCanvas() throws Exception {
        Canvas canvas = ExampleGame.unlocked();
        int height = canvas.getHeight();
        // ExampleCanvas starts in full-screen mode, so after the HELP command its height should
        // differ from the one read before.
        ExampleGame.submit(openSetupForm(canvas), Command.HELP, new String[0]);
        assertSame(canvas, ExampleGame.current(Canvas.class));
        assertNotEquals(height, canvas.getHeight());
    }
}
