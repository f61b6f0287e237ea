package com.xiaomi.gamecenter.channel.a.b;

import com.xiaomi.gamecenter.channel.a.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Locates the APK Signing Block and cuts buffers out of it.
 */
public class ApkSigningBlockUtils {

    /**
     * Returns the central directory's offset from the EOCD, which must lie before the EOCD and end
     * right where the EOCD starts.
     */
    public static long findCdOffset(ByteBuffer eocd, long eocdOffset)
            throws SignatureNotFoundException {
        long cdOffset = ZipUtils.getCdOffset(eocd);
        if (cdOffset > eocdOffset) {
            throw new SignatureNotFoundException("ZIP Central Directory offset out of range: "
                    + cdOffset + ". ZIP End of Central Directory offset: " + eocdOffset);
        }
        if (cdOffset + ZipUtils.getCdSize(eocd) != eocdOffset) {
            throw new SignatureNotFoundException(
                    "ZIP Central Directory is not immediately followed by"
                            + " End of Central Directory");
        }
        return cdOffset;
    }

    /**
     * Reads the APK Signing Block that ends where the central directory starts, checked by the
     * magic and the two size fields of its footer and header. Returns it, little-endian, with its
     * offset in the file.
     */
    public static Pair findSigningBlock(RandomAccessFile fis, long cdOffset)
            throws IOException, SignatureNotFoundException {
        // 32 bytes is the smallest block: the 8-byte leading size plus the 24-byte footer.
        if (cdOffset < 32) {
            throw new SignatureNotFoundException(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: "
                            + cdOffset);
        }
        ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        fis.seek(cdOffset - footer.capacity());
        fis.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
        if ((footer.getLong(8) != 2334950737559900225L)
                || (footer.getLong(16) != 3617552046287187010L)) {
            throw new SignatureNotFoundException(
                    "No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        if ((sizeInFooter < footer.capacity()) || (sizeInFooter > Integer.MAX_VALUE - 8)) {
            throw new SignatureNotFoundException(
                    "APK Signing Block size out of range: " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = cdOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException(
                    "APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize);
        block.order(ByteOrder.LITTLE_ENDIAN);
        fis.seek(blockOffset);
        fis.readFully(block.array(), block.arrayOffset(), block.capacity());
        long sizeInHeader = block.getLong(0);
        if (sizeInHeader != sizeInFooter) {
            throw new SignatureNotFoundException(
                    "APK Signing Block sizes in header and footer do not match: "
                            + sizeInHeader + " vs " + sizeInFooter);
        }
        return Pair.of(block, Long.valueOf(blockOffset));
    }

    /**
     * Throws unless the buffer reads little-endian, as the ZIP and signing block fields are.
     */
    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * The bytes from start to end of the buffer, counted from its beginning, as a new buffer of the
     * same order. The source's position and limit are left as they were.
     */
    public static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        if (start < 0 || end < start || end > source.capacity()) {
            throw new IllegalArgumentException("slice " + start + ".." + end
                    + " out of range, capacity: " + source.capacity());
        }
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        ByteBuffer result = copy.slice();
        result.order(source.order());
        return result;
    }

    /**
     * The next size bytes of the buffer as a new buffer of the same order; the source moves past
     * them.
     */
    public static ByteBuffer takeSlice(ByteBuffer source, int size) {
        if (size < 0 || size > source.remaining()) {
            throw new IllegalArgumentException("size out of range: " + size
                    + ", remaining: " + source.remaining());
        }
        ByteBuffer copy = source.duplicate();
        copy.limit(source.position() + size);
        ByteBuffer result = copy.slice();
        result.order(source.order());
        source.position(source.position() + size);
        return result;
    }
}
