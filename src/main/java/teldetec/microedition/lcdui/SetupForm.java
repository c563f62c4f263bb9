/*
 * Edits and saves screenshot settings kept in static fields of Canvas and ScreenshotSaver.
 * loadSettings fills those fields from record 1 of the store "agrj_jie". If that read fails, it
 * uses the application properties jiejie, jieset, jietime, jiedir and MIDlet-1 instead. The
 * constructor shows the current values and makes this form current. commandAction either writes
 * the edits back to the statics and to the store, in the byte layout loadSettings reads, or
 * toggles full-screen mode, and then hands the display back to the canvas.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * 设置表单类，截屏间隔设置，文件目录设置
 */
final class SetupForm extends Form implements CommandListener {
    private TextField savePathField;
    private TextField screenshotKeyField;
    private TextField setupKeyField;
    private TextField compressionField;
    private TextField intervalField;
    private Canvas canvas;
    /**
     * Static, so the toggle state carries over between instances of the form; because it starts
     * true, the first toggle passes false to setFullScreenMode.
     */
    private static boolean fullScreen = true;

    SetupForm(Canvas canvas) {
        super("Установка");
        append(savePathField = new TextField("Сохранить путь и имя: ", ScreenshotSaver.savePath, 4096, TextField.ANY));
        append(screenshotKeyField = new TextField("Код кнопки скринов:", String.valueOf(Canvas.jiekey), 20, TextField.NUMERIC));
        append(setupKeyField = new TextField("Код кнопки установки:", String.valueOf(Canvas.setkey), 20, TextField.NUMERIC));
        append(intervalField = new TextField("Интервал:", String.valueOf(Canvas.wait), 10, TextField.NUMERIC));
        // A maximum size of 1 allows one character, so the level can be entered only as a single
        // digit, which fits the one byte it is stored in.
        append(compressionField = new TextField("Уровень сжатия:", String.valueOf(ScreenshotSaver.compressionLevel), 1, TextField.NUMERIC));
        addCommand(new Command("Сохранить", Command.OK, 1));
        addCommand(new Command("Отмена", Command.CANCEL, 1));
        addCommand(new Command("Полный экран", Command.HELP, 1));
        setCommandListener(this);
        this.canvas = canvas;
        MIDhack.d.setCurrent(this);
    }

    public static void loadSettings() {
        try {
            RecordStore recordStore;
            // Opening with create set to false throws if the store does not exist, which sends
            // control to the property fallback below.
            byte[] data = (recordStore = RecordStore.openRecordStore("agrj_jie", false)).getRecord(1);
            Canvas.jiekey = readInt(data, 0);
            Canvas.setkey = readInt(data, 4);
            Canvas.wait = readInt(data, 8);
            ScreenshotSaver.compressionLevel = data[12];
            // Everything after the 13-byte header is the path; for example, a 20-byte record gives
            // a 7-byte UTF-8 path.
            ScreenshotSaver.savePath = new String(data, 13, data.length - 13, "utf-8");
            recordStore.closeRecordStore();
        } catch (Throwable throwable) {
            // No saved settings: fall back to the JAD properties
            try {
                ScreenshotSaver.compressionLevel = 1;
                Canvas.jiekey = Integer.parseInt(MIDhack.m.getAppProperty("jiejie"));
                Canvas.setkey = Integer.parseInt(MIDhack.m.getAppProperty("jieset"));
                Canvas.wait = Integer.parseInt(MIDhack.m.getAppProperty("jietime"));
                String appProperty = MIDhack.m.getAppProperty("MIDlet-1");
                ScreenshotSaver.savePath = MIDhack.m.getAppProperty("jiedir") + appProperty.substring(0, appProperty.indexOf(',')) + "Screenshot_";
            } catch (Throwable throwable1) {
            }
        }
    }

    /**
     * Writes the value big-endian, most significant byte first, into offset through offset+3; for
     * example, 300 becomes 0, 0, 1, 44.
     */
    static void writeInt(int value, byte[] buffer, int offset) {
        buffer[offset++] = (byte) (value >> 24);
        buffer[offset++] = (byte) (value >> 16);
        buffer[offset++] = (byte) (value >> 8);
        buffer[offset] = (byte) value;
    }

    /**
     * The inverse of writeInt; masking with 0xff prevents sign extension, so 0, 0, 1, 44 reads
     * back as 300 and four 255 bytes read back as -1.
     */
    private static int readInt(byte[] data, int offset) {
        return (data[offset++] & 0xff) << 24 | (data[offset++] & 0xff) << 16 | (data[offset++] & 0xff) << 8 | data[offset] & 0xff;
    }

    public final void commandAction(Command command, Displayable displayable) {
        int commandType;
        if ((commandType = command.getCommandType()) == Command.OK) {
            SetupForm setupForm = this;
            try {
                // Values are parsed and assigned one at a time, so a bad number throws part-way
                // through. The statics assigned before it keep their new values, but nothing is
                // written to the store.
                Canvas.jiekey = Integer.parseInt(setupForm.screenshotKeyField.getString());
                Canvas.setkey = Integer.parseInt(setupForm.setupKeyField.getString());
                ScreenshotSaver.savePath = setupForm.savePathField.getString();
                byte[] recordData;
                // Layout: 3 ints (keys, interval), 1 byte compression, then the UTF-8 path
                byte[] fullData = new byte[(recordData = setupForm.savePathField.getString().getBytes("utf-8")).length + 13];
                System.arraycopy(recordData, 0, fullData, 13, recordData.length);
                writeInt(Canvas.jiekey, fullData, 0);
                writeInt(Canvas.setkey, fullData, 4);
                writeInt((int) (Canvas.wait = Integer.parseInt(setupForm.intervalField.getString())), fullData, 8);
                fullData[12] = (byte) (ScreenshotSaver.compressionLevel = Integer.parseInt(setupForm.compressionField.getString()));
                RecordStore recordStore = RecordStore.openRecordStore("agrj_jie", true);
                // An existing record 1 is overwritten; an empty store gets its first record
                // through addRecord, which matches the getRecord(1) in loadSettings.
                if (recordStore.getNumRecords() > 0) {
                    recordStore.setRecord(1, fullData, 0, fullData.length);
                } else {
                    recordStore.addRecord(fullData, 0, fullData.length);
                }
                recordStore.closeRecordStore();
            } catch (Throwable throwable) {
            }
        } else if (commandType == Command.HELP) {
            // This only toggles the screen mode; no settings are changed or saved.
            canvas.setFullScreenMode(fullScreen = !fullScreen);
        }
        // Every command, Cancel included, reaches this clean-up and ends by making the canvas
        // current again.
        savePathField = null;
        screenshotKeyField = null;
        setupKeyField = null;
        compressionField = null;
        MIDhack.d.setCurrent(canvas);
    }
}
