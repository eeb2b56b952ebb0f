/*
 * Produces test APK bytes in memory. build writes a ZIP whose first entry is a compiled binary
 * manifest and whose second is seeded random filler. manifest lays out the binary manifest chunk
 * by chunk in one little-endian buffer, with node and startElement writing the fixed-size tree
 * chunks. Sizes known only at the end, the whole document's and the string pool's, are written as
 * zero first and patched in place afterwards. Every pool index comes from the constants, so the
 * strings array and the constants must keep the same order.
 */
package io.github.teltaro.velotv.netxxus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds a minimal APK that the platform's package parser reads: a ZIP holding a binary
 * AndroidManifest.xml (package, android:versionCode, android:versionName, an application with
 * android:label and the activity pkg.MainActivity that the leanback launcher lists) and a filler
 * entry of the given size.
 */
public final class TestApk {
    private TestApk() {}

    public static byte[] build(String pkg, String label, int versionCode, String versionName, int filler) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(manifest(pkg, label, versionCode, versionName));
                zip.closeEntry();
                byte[] fill = new byte[filler];
                // Seeding from the package name gives the same bytes for the same package on every
                // run, and random bytes barely compress, so the archive stays close to the filler
                // size.
                new Random(pkg.hashCode()).nextBytes(fill);
                zip.putNextEntry(new ZipEntry("assets/filler.bin"));
                zip.write(fill);
                zip.closeEntry();
            }
            // Read only after the try block has closed the ZIP, because the central directory is
            // written on close.
            return bytes.toByteArray();
        } catch (IOException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }

    // The string pool: the first four have the attribute resource ids of the resource map.
    private static final int VERSION_CODE = 0, VERSION_NAME = 1, LABEL = 2, NAME = 3, ANDROID = 4, NS = 5,
            PACKAGE = 6, MANIFEST = 7, APPLICATION = 8, PKG = 9, VNAME = 10, LABEL_VALUE = 11, ACTIVITY = 12,
            FILTER = 13, ACTION = 14, CATEGORY = 15, ACTIVITY_NAME = 16, MAIN = 17, LEANBACK = 18;
    /**
     * Entry i of this map gives the resource id of pool string i, which is why the four attribute
     * names lead the pool in the same order.
     */
    private static final int[] ATTR_IDS = {0x0101021b, 0x0101021c, 0x01010001, 0x01010003};
    private static final int TYPE_STRING = 0x03, TYPE_INT_DEC = 0x10;

    private static byte[] manifest(String pkg, String label, int versionCode, String versionName) {
        String[] strings = {"versionCode", "versionName", "label", "name", "android",
                "http://schemas.android.com/apk/res/android", "package", "manifest", "application",
                pkg, versionName, label, "activity", "intent-filter", "action", "category", pkg + ".MainActivity",
                "android.intent.action.MAIN", "android.intent.category.LEANBACK_LAUNCHER"};
        // Everything must fit in 8192 bytes; a longer manifest would make the buffer throw
        // BufferOverflowException.
        ByteBuffer b = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 0x0003).putShort((short) 8).putInt(0); // XML header, size patched below
        // String pool (UTF-16).
        int poolStart = b.position();
        // The pool header is 28 bytes: the chunk size (patched later), the string count, no
        // styles, flags 0 so the strings are UTF-16, and the start of the strings right after the
        // offset table, e.g. 28 + 4 * 19 = 104.
        b.putShort((short) 0x0001).putShort((short) 28).putInt(0).putInt(strings.length).putInt(0)
                .putInt(0).putInt(28 + 4 * strings.length).putInt(0);
        int offset = 0;
        for (String s : strings) {
            b.putInt(offset);
            // Each entry is a 2-byte length, two bytes per char and a 2-byte terminator, so
            // "versionCode" takes 4 + 2 * 11 = 26 bytes and the next string starts at 26.
            offset += 4 + 2 * s.length();
        }
        for (String s : strings) {
            b.putShort((short) s.length());
            for (char c : s.toCharArray()) b.putChar(c);
            b.putShort((short) 0);
        }
        while (b.position() % 4 != 0) b.put((byte) 0);
        b.putInt(poolStart + 4, b.position() - poolStart);
        // Resource map.
        b.putShort((short) 0x0180).putShort((short) 8).putInt(8 + 4 * ATTR_IDS.length);
        for (int id : ATTR_IDS) b.putInt(id);
        // Opens the android namespace with its prefix and URI; the matching close is the last
        // chunk written.
        node(b, 0x0100, ANDROID, NS);
        // Attributes without a resource id come first, the others by ascending id.
        startElement(b, MANIFEST, new int[][] {
                {-1, PACKAGE, PKG, TYPE_STRING, PKG},
                {NS, VERSION_CODE, -1, TYPE_INT_DEC, versionCode},
                {NS, VERSION_NAME, VNAME, TYPE_STRING, VNAME}});
        // Elements are started here and closed below in reverse order, each nested in the one
        // before. versionCode has no raw string and is stored as a decimal int, while the other
        // values point back at their pool strings.
        startElement(b, APPLICATION, new int[][] {{NS, LABEL, LABEL_VALUE, TYPE_STRING, LABEL_VALUE}});
        startElement(b, ACTIVITY, new int[][] {{NS, NAME, ACTIVITY_NAME, TYPE_STRING, ACTIVITY_NAME}});
        startElement(b, FILTER, new int[0][]);
        startElement(b, ACTION, new int[][] {{NS, NAME, MAIN, TYPE_STRING, MAIN}});
        node(b, 0x0103, -1, ACTION);
        startElement(b, CATEGORY, new int[][] {{NS, NAME, LEANBACK, TYPE_STRING, LEANBACK}});
        node(b, 0x0103, -1, CATEGORY);
        node(b, 0x0103, -1, FILTER);
        node(b, 0x0103, -1, ACTIVITY);
        node(b, 0x0103, -1, APPLICATION);
        node(b, 0x0103, -1, MANIFEST);
        node(b, 0x0101, ANDROID, NS);
        // The document's total size goes at offset 4 of the XML header, now that every chunk is
        // written.
        b.putInt(4, b.position());
        byte[] out = new byte[b.position()];
        // rewind moves the position to zero so that get copies from the start; out already has the
        // written length.
        b.rewind();
        b.get(out);
        return out;
    }

    /** A 24-byte node: namespace start/end (prefix, uri) or element end (ns, name). */
    private static void node(ByteBuffer b, int type, int first, int second) {
        // Header size 16 and total 24: the header holds the type, both sizes, line number 1 and
        // comment -1, followed by two ints of body.
        b.putShort((short) type).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(first).putInt(second);
    }

    /** attrs: {namespace, name, raw string or -1, value type, value}. */
    private static void startElement(ByteBuffer b, int name, int[][] attrs) {
        // Total size is a 16-byte header, a 20-byte element body and 20 bytes per attribute; the
        // manifest element, with three attributes, is 36 + 60 = 96 bytes.
        b.putShort((short) 0x0102).putShort((short) 16).putInt(36 + 20 * attrs.length).putInt(1).putInt(-1);
        // Namespace -1 and the name come first, then attributes starting 20 bytes into the body at
        // 20 bytes each, and zero id, class and style attribute indexes.
        b.putInt(-1).putInt(name).putShort((short) 20).putShort((short) 20).putShort((short) attrs.length)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (int[] a : attrs) {
            // Each attribute is its namespace, name and raw string index, then a typed value of
            // size 8 with a zero pad byte, the type and the data.
            b.putInt(a[0]).putInt(a[1]).putInt(a[2]).putShort((short) 8).put((byte) 0).put((byte) a[3]).putInt(a[4]);
        }
    }
}
