/*
 * Reads a whole text file as one trimmed UTF-8 string, and writes a list to a file one element per
 * line, replacing its contents. writeString only splits text into a caller's list, which writeFile
 * then writes, so the two are used in that order.
 */
package main.opalyer.rbrs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

//按行读写文本文件
public class OWRFile {
    private final File file;

    //isAppend: 只在写时有意义，读不受影响
    public OWRFile(String path, boolean isAppend) {
        file = new File(path);
    }

    public String read_string() {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            // trim() also drops the trailing newline that writeFile adds after every line.
            return new String(data, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            // A missing or unreadable file reads as an empty string.
            return "";
        }
    }

    public static void writeString(String text, List list) {
        // Example: a\nb\n adds a and b, since split drops trailing empty strings; an empty text
        // adds one empty line.
        for (String line : text.split("\n")) {
            list.add(line);
        }
    }

    public static void writeFile(String path, List list) {
        File file = new File(path);
        // Parent folders are created first; a bare file name has no parent and skips this.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            for (Object line : list) {
                // Every element goes through string concatenation, so a null one writes null, and
                // each line, the last included, ends in a newline.
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // Write errors are printed, not thrown, and can leave the file partly written.
            e.printStackTrace();
        }
    }
}
