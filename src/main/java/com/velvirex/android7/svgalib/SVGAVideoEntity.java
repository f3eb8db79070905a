/*
 * Decodes the bytes of an svga asset into a frame rate, a frame count, a view box size and a list
 * of bitmaps. The constructor picks the format from the first bytes. A zip is walked entry by
 * entry, reading JSON from movie.spec and decoding each PNG. Anything else is inflated and read as
 * protobuf wire data through the nested ProtoReader, which keeps only the params message and the
 * image map entries. Malformed input ends as an IOException from the constructor, and frames is
 * raised to at least 1 afterwards.
 */
package com.velvirex.android7.svgalib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the SVGA player's decoded animation (the app's own copy of the SVGAPlayer library
 * is not in this tree). It reads what a plain player needs from an .svga file: the frame rate,
 * the frame count, the view box and the embedded images. Both file kinds are read: 1.x (a zip
 * holding movie.spec and PNG files) and 2.x (a deflated protobuf MovieEntity). The sprite
 * timelines are not read; {@link SVGADrawable} shows the first image.
 */
public class SVGAVideoEntity {

    /**
     * The default of 20 stays when the file gives no rate; a value in the file replaces it, even
     * 0.
     */
    private int fps = 20;
    private int frames;
    private float videoWidth;
    private float videoHeight;
    /**
     * Filled only during the constructor, in the order the entries appear; images that fail to
     * decode are left out.
     */
    private final List<Bitmap> images = new ArrayList<>();

    SVGAVideoEntity(byte[] data) throws IOException {
        // Zip data starts with the bytes 'P', 'K', 3, 4; the length test comes first so the four
        // index reads stay in range.
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            readZip(data);
        } else {
            readProtobuf(inflate(data));
        }
        // Neither format has to give a frame count, so 0 or a negative count becomes 1 and callers
        // see at least one frame.
        if (frames <= 0) {
            frames = 1;
        }
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    /**
     * The embedded images in file order; empty when none decodes.
     */
    public List<Bitmap> getImages() {
        // A read-only view over the live list, so callers cannot add or remove images.
        return Collections.unmodifiableList(images);
    }

    private void readZip(byte[] data) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                // Entries whose names climb out of their folder are passed over without reading
                // their bytes.
                if (name.contains("../")) {
                    continue;
                }
                byte[] bytes = readAll(zip);
                // Suffix matching finds the spec and images in any folder of the zip; entries with
                // other endings are read and dropped.
                if (name.endsWith("movie.spec")) {
                    readSpec(new String(bytes, StandardCharsets.UTF_8));
                } else if (name.endsWith(".png")) {
                    addImage(bytes, 0, bytes.length);
                }
            }
        }
    }

    private void readSpec(String json) throws IOException {
        try {
            JSONObject movie = new JSONObject(json).optJSONObject("movie");
            if (movie == null) {
                return;
            }
            // optInt keeps the current value when the key is absent or not numeric, so a spec
            // without fps leaves 20.
            fps = movie.optInt("fps", fps);
            frames = movie.optInt("frames", frames);
            JSONObject viewBox = movie.optJSONObject("viewBox");
            if (viewBox != null) {
                // A viewBox without width or height sets that side to 0.
                videoWidth = (float) viewBox.optDouble("width", 0);
                videoHeight = (float) viewBox.optDouble("height", 0);
            }
        } catch (JSONException e) {
            // Wrapped so the constructor fails with IOException, like every other format error.
            throw new IOException("bad movie.spec", e);
        }
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // Twice the input size is only the starting capacity; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // Zero output while the inflater wants more input means the data ended before the
                // deflate stream did, or a preset dictionary is asked for. Breaking here stops an
                // endless loop and keeps what was inflated so far.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            throw new IOException("not an svga file", e);
        } finally {
            // Frees the inflater's native memory on every path, including the exception.
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * MovieEntity: 2 = params (MovieParams), 3 = images (map entries of name to PNG bytes).
     */
    private void readProtobuf(byte[] data) throws IOException {
        ProtoReader reader = new ProtoReader(data, 0, data.length);
        while (reader.hasMore()) {
            long key = reader.readVarint();
            // A key holds the field number above the low three bits and the wire type in them: key
            // 18 (binary 10010) gives field 2 and wire type 2, length-delimited.
            int field = (int) (key >>> 3);
            int wireType = (int) (key & 7);
            if (wireType == 2 && (field == 2 || field == 3)) {
                int length = (int) reader.readVarint();
                int start = reader.position;
                // skip checks that the length fits and moves the outer reader past the message, so
                // the sub-reader covers exactly start to start + length.
                reader.skip(length);
                if (field == 2) {
                    readParams(new ProtoReader(data, start, start + length));
                } else {
                    // Each map entry is its own message, so a repeated field 3 yields one call per
                    // image.
                    readImageEntry(data, new ProtoReader(data, start, start + length));
                }
            } else {
                // Other fields, and fields 2 or 3 with another wire type, are stepped over by
                // their wire type.
                reader.skipValue(wireType);
            }
        }
    }

    /**
     * MovieParams: 1 = viewBoxWidth, 2 = viewBoxHeight (floats), 3 = fps, 4 = frames.
     */
    private void readParams(ProtoReader reader) throws IOException {
        while (reader.hasMore()) {
            long key = reader.readVarint();
            int field = (int) (key >>> 3);
            int wireType = (int) (key & 7);
            if (wireType == 5 && (field == 1 || field == 2)) {
                // Wire type 5 carries the float's 32 bits; intBitsToFloat reinterprets them
                // without numeric conversion.
                float value = Float.intBitsToFloat(reader.readFixed32());
                if (field == 1) {
                    videoWidth = value;
                } else {
                    videoHeight = value;
                }
            } else if (wireType == 0 && (field == 3 || field == 4)) {
                // The cast keeps the low 32 bits of the varint.
                int value = (int) reader.readVarint();
                if (field == 3) {
                    fps = value;
                } else {
                    frames = value;
                }
            } else {
                reader.skipValue(wireType);
            }
        }
    }

    private void readImageEntry(byte[] data, ProtoReader reader) throws IOException {
        while (reader.hasMore()) {
            long key = reader.readVarint();
            int field = (int) (key >>> 3);
            int wireType = (int) (key & 7);
            // In a map entry, field 1 is the key (the image name) and is skipped; field 2 holds
            // the PNG bytes.
            if (wireType == 2 && field == 2) {
                int length = (int) reader.readVarint();
                int start = reader.position;
                reader.skip(length);
                // The image is decoded from the inflated buffer at its offset, without first
                // copying its bytes out.
                addImage(data, start, length);
            } else {
                reader.skipValue(wireType);
            }
        }
    }

    private void addImage(byte[] data, int offset, int length) {
        // decodeByteArray gives null for bytes it cannot decode, and those are dropped.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
        if (bitmap != null) {
            images.add(bitmap);
        }
    }

    private static byte[] readAll(ZipInputStream zip) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // The stream reports end at the close of the current entry, so this reads one entry's
        // bytes only.
        while ((count = zip.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * Reads protobuf wire format between two offsets of a byte array.
     */
    private static class ProtoReader {
        private final byte[] data;
        private final int end;
        /**
         * The next byte to read; it only moves forward and stays at or below end.
         */
        private int position;

        ProtoReader(byte[] data, int start, int end) throws IOException {
            // Offsets come from lengths read out of the data, so they are checked before any index
            // is used.
            if (start < 0 || end > data.length || start > end) {
                throw new IOException("truncated svga data");
            }
            this.data = data;
            this.position = start;
            this.end = end;
        }

        boolean hasMore() {
            return position < end;
        }

        long readVarint() throws IOException {
            long result = 0;
            // Each byte gives 7 value bits, lowest group first, and a set top bit means another
            // byte follows: 0x96 0x01 gives 0x16 | 1 << 7 = 150. Ten bytes cover 64 bits, and a
            // longer run is rejected.
            for (int shift = 0; shift < 64; shift += 7) {
                if (position >= end) {
                    throw new IOException("truncated svga data");
                }
                byte b = data[position++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("bad varint in svga data");
        }

        int readFixed32() throws IOException {
            if (position + 4 > end) {
                throw new IOException("truncated svga data");
            }
            // The four bytes are combined least significant first, as the wire format stores them.
            int value = (data[position] & 0xFF) | (data[position + 1] & 0xFF) << 8
                    | (data[position + 2] & 0xFF) << 16 | (data[position + 3] & 0xFF) << 24;
            position += 4;
            return value;
        }

        void skip(int length) throws IOException {
            // A negative length, which a large varint can become when cast to int, is rejected
            // together with any length that runs past end.
            if (length < 0 || length > end - position) {
                throw new IOException("truncated svga data");
            }
            position += length;
        }

        void skipValue(int wireType) throws IOException {
            // Groups (wire types 3 and 4) and any other unknown type end the parse with
            // IOException.
            switch (wireType) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    skip(8);
                    break;
                case 2:
                    skip((int) readVarint());
                    break;
                case 5:
                    skip(4);
                    break;
                default:
                    throw new IOException("unknown wire type " + wireType + " in svga data");
            }
        }
    }
}
