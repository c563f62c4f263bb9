package teldetec.microedition.lcdui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

/**
 * Saves screenshots of the game's screen as PNG files named savePath + N + ".png".
 */
final class ScreenshotSaver {
    static String savePath;
    static int compressionLevel;

    static void save(Image image) throws IOException {
        int width = image.getWidth();
        int height = image.getHeight();
        Deflater deflater = new Deflater(compressionLevel);
        ByteArrayOutputStream imageData = new ByteArrayOutputStream();
        DeflaterOutputStream deflaterStream = new DeflaterOutputStream(imageData, deflater);
        int[] pixels = new int[width];
        // Each row is filter type 0, then the red, green and blue bytes of its pixels
        byte[] row = new byte[width * 3 + 1];
        for (int y = 0; y < height; y++) {
            image.getRGB(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                row[x * 3 + 1] = (byte) (pixels[x] >> 16);
                row[x * 3 + 2] = (byte) (pixels[x] >> 8);
                row[x * 3 + 3] = (byte) pixels[x];
            }
            deflaterStream.write(row);
        }
        deflaterStream.close();
        deflater.end();
        // The first N from 1 whose file does not exist, so no earlier screenshot is overwritten
        FileConnection file;
        for (int n = 1; (file = (FileConnection) Connector.open(savePath + n + ".png")).exists(); n++) {
            file.close();
        }
        file.create();
        DataOutputStream out = file.openDataOutputStream();
        out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        // Width and height, bit depth 8, colour type 2 (RGB); deflate, no filtering, no interlace
        byte[] header = new byte[13];
        SetupForm.writeInt(width, header, 0);
        SetupForm.writeInt(height, header, 4);
        header[8] = 8;
        header[9] = 2;
        writeChunk(out, "IHDR", header);
        writeChunk(out, "IDAT", imageData.toByteArray());
        writeChunk(out, "IEND", new byte[0]);
        out.close();
        file.close();
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes());
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
