/*
 * Unlocks the example game and presses the screenshot key on its canvas. Each saved file must pass
 * a chunk-by-chunk CRC check, and its pixels must match what the canvas paints. A second press
 * inside the interval must write nothing, and with the interval and compression level set to zero
 * the next press writes the next number.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScreenshotSaverTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    /** ImageIO reads past a wrong chunk CRC; other viewers refuse it. */
    private static BufferedImage readPng(File file) throws Exception {
        // The 8-byte signature is skipped. Each chunk's type and data are read into one array
        // because the CRC covers both. For IEND, a length of 0 gives a 4-byte array.
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        in.skipBytes(8);
        for (String type = ""; !type.equals("IEND");) {
            byte[] chunk = new byte[in.readInt() + 4];
            in.readFully(chunk);
            type = new String(chunk, 0, 4, "US-ASCII");
            CRC32 crc = new CRC32();
            crc.update(chunk);
            assertEquals(type, (int) crc.getValue(), in.readInt());
        }
        in.close();
        return ImageIO.read(file);
    }

    @Test
    public void screenshotKeySavesNumberedPngsOfTheCanvasWithinTheInterval() throws Exception {
        System.setProperty("user.home", home.getRoot().getPath());
        Canvas canvas = ExampleGame.unlocked();
        File folder = new File(home.getRoot(), ".microemulator/filesystem/c");
        // KEY_POUND (35) is the screenshot key from the JAD. No file exists yet, so the first save
        // is numbered 1.
        canvas.keyPressed(Canvas.KEY_POUND);
        BufferedImage png = readPng(new File(folder, "ExampleScreenshot_1.png"));
        assertEquals(canvas.getWidth(), png.getWidth());
        assertEquals(canvas.getHeight(), png.getHeight());
        // The points sit inside each shape: the red rectangle spans 10–70 by 10–50, the circle's
        // centre is (105, 35) and the triangle's apex is at y 70 above its base at y 120. Masking
        // drops the alpha byte.
        assertEquals(0xff0000, png.getRGB(30, 30) & 0xffffff);
        assertEquals(0x00ff00, png.getRGB(105, 35) & 0xffffff);
        assertEquals(0x0000ff, png.getRGB(50, 110) & 0xffffff);
        assertEquals(0xffffff, png.getRGB(150, 150) & 0xffffff);

        // This press falls within the 1000 ms interval from the JAD, so it is ignored.
        canvas.keyPressed(Canvas.KEY_POUND);
        assertFalse(new File(folder, "ExampleScreenshot_2.png").exists());
        // With no interval left, this press saves, and number 2 is used because number 1 exists.
        Canvas.wait = 0;
        ScreenshotSaver.compressionLevel = 0;
        canvas.keyPressed(Canvas.KEY_POUND);
        readPng(new File(folder, "ExampleScreenshot_2.png"));
        // Level 0 stores the rows as they are, so the second file is larger than the first at level 1
        assertTrue(new File(folder, "ExampleScreenshot_2.png").length() > new File(folder, "ExampleScreenshot_1.png").length());
    }
}
