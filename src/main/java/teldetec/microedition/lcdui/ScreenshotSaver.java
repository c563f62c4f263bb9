package teldetec.microedition.lcdui;

/**
 * Saves screenshots of the game's screen as PNG files.
 */
final class ScreenshotSaver {
    static String savePath;
    static int compressionLevel;
}
