/*
 * Reads a whole file into a string and returns null on any failure. It uses the named charset, or
 * the platform default when the name is null or blank.
 */
package com.velvirex.android.ltty4.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class ZipUtils {

    public static String readFile(File file, String charsetName) {
        StringWriter writer = new StringWriter();
        InputStreamReader read = null;
        try {
            if (charsetName == null || "".equals(charsetName.trim())) {
                read = new InputStreamReader(new FileInputStream(file));
            } else {
                read = new InputStreamReader(new FileInputStream(file), charsetName);
            }
            // The file is read in 64 KiB chunks, and each chunk appends only the n characters
            // actually read.
            char[] buffer = new char[1 << 16];
            int n;
            while (-1 != (n = read.read(buffer))) {
                writer.write(buffer, 0, n);
            }
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // The reader is closed on every path. It is still null if opening the stream or
            // charset threw, so there is nothing to close then.
            if (read != null) {
                try {
                    read.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
