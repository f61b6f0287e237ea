/*
 * Builds small APK-shaped ZIP files in a temporary folder and checks the calls c.a(path) and
 * c.a(path, algorithm) on them. apk() writes a real ZIP with one fixed entry, inserts an APK
 * Signing Block of the chosen entry ids just before its central directory, and moves the EOCD's
 * central directory offset to match. The digest test compares against a plain SHA-256 of the same
 * file built without the CHANNEL entry, then checks that no descriptor into the folder is still
 * open.
 */
package com.xiaomi.gamecenter.channel.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Random;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class cTest {
    private static final int V3 = -262969152, CHANNEL = 1296648281, OTHER = 0x7109871a;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void v3CheckFindsTheV3Entry() throws IOException {
        // Expected true when V3 is not the first entry, and when the ZIP has a comment, which puts
        // 13 bytes after the 22-byte EOCD.
        assertTrue(c.a(apk("", OTHER, V3).getPath()));
        assertTrue(c.a(apk("a zip comment", V3).getPath()));
        // Expected false for a block without V3, for 100 zero bytes with no ZIP record at all, and
        // for a path with no file.
        assertFalse(c.a(apk("", OTHER).getPath()));
        assertFalse(c.a(write(new byte[100]).getPath()));
        assertFalse(c.a(new File(folder.getRoot(), "missing.apk").getPath()));
    }

    @Test
    public void digestLeavesOutTheChannelEntry() throws Exception {
        byte[] without = Files.readAllBytes(apk("", OTHER, V3).toPath());
        // HexFormat.of() gives lower-case hex with no separators.
        String expected = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(without));

        // Passing needs the result for the file with CHANNEL to equal the digest of every byte of
        // the file without it, whose size fields and EOCD offset are also 28 bytes smaller.
        assertEquals(expected, c.a(apk("", OTHER, CHANNEL, V3).getPath(), "SHA-256"));
        // With no CHANNEL entry the expected result is null, not the plain digest.
        assertNull(c.a(apk("", OTHER, V3).getPath(), "SHA-256"));
        assertNull(c.a(new File(folder.getRoot(), "missing.apk").getPath(), "SHA-256"));
        File notZip = write(new byte[100]);
        // The same 100-byte file that gave false above must throw d here.
        assertThrows(d.class, () -> c.a(notZip.getPath(), "SHA-256"));
        // Counted after the null and thrown cases too, so the file must be closed on those paths
        // as well as on the normal one.
        assertEquals(0, openFilesIn(folder.getRoot()));
    }

    /** How many of this process's open file descriptors point into the folder. */
    private static long openFilesIn(File dir) throws IOException {
        // toRealPath resolves links in the folder's own path so it compares with the link targets
        // in /proc/self/fd, which exists on Linux.
        Path root = dir.toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    // A descriptor closed between listing and reading its link throws IOException
                    // and is counted as not open.
                    return Files.readSymbolicLink(fd).startsWith(root);
                } catch (IOException closedMeanwhile) {
                    return false;
                }
            }).count();
        }
    }

    /** A small ZIP with an APK Signing Block of the given entries before its central directory. */
    private File apk(String comment, int... ids) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            ZipEntry entry = new ZipEntry("classes.dex");
            entry.setTime(1600000000000L); // the same bytes for every build
            out.putNextEntry(entry);
            // more than the digest's 8 KB chunks, and no shorter when deflated
            byte[] dex = new byte[20000];
            // The fixed seed gives the same dex bytes on every call, so two files built here
            // differ only in their signing blocks.
            new Random(1).nextBytes(dex);
            out.write(dex);
            out.closeEntry();
            out.setComment(comment);
        }
        ByteBuffer bytes = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // The EOCD is 22 bytes plus the comment; comment.length() matches its byte count only for
        // ASCII comments, since ZipOutputStream writes the comment in UTF-8.
        int eocd = bytes.capacity() - 22 - comment.length();
        // The central directory offset, the EOCD field at +16 that ZipUtils.getCdOffset reads.
        int cdOffset = bytes.getInt(eocd + 16);

        // Each entry is 28 bytes: an 8-byte length, the 4-byte id and a 16-byte value.
        ByteBuffer pairs = ByteBuffer.allocate(ids.length * 28).order(ByteOrder.LITTLE_ENDIAN);
        for (int id : ids) {
            // The length 20 covers the id and the value; the value is made from the id, so entries
            // with different ids have different bytes.
            pairs.putLong(4 + 16).putInt(id).putLong(id * 31L).putLong(~id);
        }
        // The size field leaves out its own leading 8 bytes: entries plus the trailing size and
        // the two magic longs. With OTHER and V3 this is 56 + 24 = 80, so the block is 88 bytes,
        // as findSigningBlock reads it back.
        long size = pairs.capacity() + 24;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).put(pairs.array()).putLong(size)
                .putLong(2334950737559900225L).putLong(3617552046287187010L);

        // The central directory moves forward by the block's length; the local header offsets
        // inside it point before cdOffset and stay valid.
        bytes.putInt(eocd + 16, cdOffset + block.capacity());
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        result.write(bytes.array(), 0, cdOffset);
        result.write(block.array());
        result.write(bytes.array(), cdOffset, bytes.capacity() - cdOffset);
        return write(result.toByteArray());
    }

    private File write(byte[] bytes) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return file;
    }
}
