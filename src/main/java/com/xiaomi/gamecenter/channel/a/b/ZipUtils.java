package com.xiaomi.gamecenter.channel.a.b;

import com.xiaomi.gamecenter.channel.a.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the ZIP End of Central Directory record (EOCD).
 */
public class ZipUtils {
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;

    /**
     * Finds the EOCD, which may be followed by a comment of up to 65535 bytes. Returns the record,
     * comment included, little-endian, with its offset in the file, or null when there is none.
     */
    public static Pair findEocd(RandomAccessFile fis) throws IOException {
        long fileSize = fis.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        int maxCommentSize = (int) Math.min(0xffff, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(EOCD_MIN_SIZE + maxCommentSize);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = fileSize - tail.capacity();
        fis.seek(tailOffset);
        fis.readFully(tail.array(), tail.arrayOffset(), tail.capacity());

        // Scan back from the last place a record can start; its comment must reach the file's end.
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            int start = maxCommentSize - commentSize;
            if (tail.getInt(start) == EOCD_SIGNATURE
                    && (tail.getShort(start + 20) & 0xffff) == commentSize) {
                ByteBuffer eocd = ApkSigningBlockUtils.sliceFromTo(tail, start, tail.capacity());
                return Pair.of(eocd, Long.valueOf(tailOffset + start));
            }
        }
        return null;
    }

    /**
     * Whether a ZIP64 EOCD locator stands right before the EOCD.
     */
    public static boolean hasZip64Locator(RandomAccessFile fis, long eocdOffset)
            throws IOException {
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        fis.seek(locatorOffset);
        return Integer.reverseBytes(fis.readInt()) == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * Offset of the central directory, as the EOCD gives it.
     */
    public static long getCdOffset(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    /**
     * Size of the central directory in bytes, as the EOCD gives it.
     */
    public static long getCdSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }
}
