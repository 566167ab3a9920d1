/*
 * Small helpers for the clock, number parsing and gzip compression of text.
 */
package com.drateno.sdk.kit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class DataUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The number in the text, or 0 when it is empty or no number. */
    public static long parseLong(String text) {
        try {
            // null, "", "12.5" and values outside long's range all throw NumberFormatException and
            // give 0, which looks the same as "0".
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream writes the gzip trailer, which is why the bytes are taken
        // only after the try block.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
