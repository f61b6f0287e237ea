/*
 * Computes a message digest of an APK as it would read with the entry of ID 1296648281 dropped
 * from its APK Signing Block, and checks whether an APK carries the signing-block entry of ID
 * -262969152. Both paths find the ZIP End of Central Directory (EOCD), take the central directory
 * offset from it, read the signing block that ends right before the central directory, and walk
 * its length-prefixed ID-value entries. The digest path rebuilds the block without the dropped
 * entry. It then streams the file through the digest, splicing in the rebuilt block and a central
 * directory offset shifted by the size change, so the file itself is only read.
 */
package com.xiaomi.gamecenter.channel.a.b;

import com.xiaomi.gamecenter.channel.a.ApkSectionInfo;
import com.xiaomi.gamecenter.channel.a.Pair;
import com.xiaomi.gamecenter.channel.a.SchemeV3BlockInfo;
import com.xiaomi.gamecenter.channel.a.a.HexUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class c {

    /**
     * Finds the first signing-block entry with ID -262969152 and returns it with the ZIP section
     * offsets. A SignatureNotFoundException yields null instead of throwing.
     */
    private static SchemeV3BlockInfo findSchemeV3Block(RandomAccessFile fis) throws IOException {
        try {

            // ByteBuffer of EoCDInfo
            Pair eocdAndOffsetInFile = ZipUtils.findEocd(fis);
            // A missing EOCD becomes a SignatureNotFoundException, which the catch below turns
            // into a null result.
            if (eocdAndOffsetInFile == null) {
                throw new SignatureNotFoundException(
                        "Not an APK file: ZIP End of Central Directory record not found");
            }

            ByteBuffer eocdBuf = (ByteBuffer) eocdAndOffsetInFile.getFirst();
            long eocdOffsetInFile = (Long) eocdAndOffsetInFile.getSecond();
            // ZIP64 archives are rejected the same way and also end in null.
            if (ZipUtils.hasZip64Locator(fis, eocdOffsetInFile)) {
                throw new SignatureNotFoundException("ZIP64 APK not supported");
            }
            long cdOffsetInFile = ApkSigningBlockUtils.findCdOffset(eocdBuf, eocdOffsetInFile);

            Pair signingBlockAndOffsetInFile = ApkSigningBlockUtils.findSigningBlock(fis, cdOffsetInFile);
            ByteBuffer signingBlock = (ByteBuffer) signingBlockAndOffsetInFile.getFirst();
            long signingBlockOffset = (Long) signingBlockAndOffsetInFile.getSecond();

            ApkSigningBlockUtils.checkLittleEndian(signingBlock);
            // The walk covers bytes 8 up to capacity-24, which skips the leading 8-byte size field
            // and the trailing 8-byte size plus 16-byte magic.
            ByteBuffer pairs = ApkSigningBlockUtils.sliceFromTo(signingBlock,
                    8, signingBlock.capacity() - 16 - 8); // 8 is size of block which is saved in the beginning of the block
            int entryCount = 0;
            while (pairs.hasRemaining()) {
                entryCount++;
                if (pairs.remaining() < 8) {
                    throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block"
                            + " entry #" + entryCount);
                }
                long lengthLong = pairs.getLong();
                // An entry length counts the 4-byte ID plus the value, so anything under 4 is
                // malformed; the upper bound keeps the int cast below exact.
                if ((lengthLong < 4) || (lengthLong > Integer.MAX_VALUE)) {
                    throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount
                            + " size out of range: " + lengthLong);
                }
                int length = (int) lengthLong;
                // The next entry starts length bytes after the length field; this is fixed before
                // the ID is read so that the skip at the loop end lands correctly.
                int valueOffset = pairs.position() + length;
                if (length > pairs.remaining()) {
                    throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount
                            + " size out of range: " + length
                            + ", available: " + pairs.remaining());
                }
                int id = pairs.getInt();
                if (id == -262969152) {
                    // The value length excludes the 4-byte ID that was just consumed.
                    length -= 4;
                    ByteBuffer schemeV3Bytes = ApkSigningBlockUtils.takeSlice(pairs, length);
                    return new SchemeV3BlockInfo(schemeV3Bytes, signingBlockOffset, cdOffsetInFile, eocdOffsetInFile, eocdBuf);
                }
                pairs.position(valueOffset);
            }
            throw new SignatureNotFoundException(
                    "No block with ID -262969152 in APK Signing Block.");
        } catch (SignatureNotFoundException ex) {
            return null;
        }
    }

    /**
     * Returns the hex digest under the named MessageDigest algorithm; returns null if the file is
     * absent or the block has no 1296648281 entry; throws d if a structure check fails or the
     * -262969152 entry is missing.
     */
    public static String a(String apkFile, String algorithm)
            throws d, IOException, NoSuchAlgorithmException {
        File file = new File(apkFile);
        if (!file.exists()) {
            return null;
        }
        // This handle is used for the structure reads and is closed by the outer finally.
        RandomAccessFile fis = new RandomAccessFile(file, "r");
        try {

            Pair eocdAndOffsetInFile = ZipUtils.findEocd(fis);
            if (eocdAndOffsetInFile == null) {
                throw new d(
                        "Not an APK file: ZIP End of Central Directory record not found");
            }

            ByteBuffer eocdBuf = (ByteBuffer) eocdAndOffsetInFile.getFirst();
            long eocdOffsetInFile = (Long) eocdAndOffsetInFile.getSecond();
            if (ZipUtils.hasZip64Locator(fis, eocdOffsetInFile)) {
                throw new d("ZIP64 APK not supported");
            }

            long cdOffsetInFile = ZipUtils.getCdOffset(eocdBuf);
            // The central directory must start no later than the EOCD and end exactly where the
            // EOCD begins, or the bytes before it can't be located as a signing block.
            if (cdOffsetInFile > eocdOffsetInFile) {
                throw new d(
                        "ZIP Central Directory offset out of range: " + cdOffsetInFile
                                + ". ZIP End of Central Directory offset: " + eocdOffsetInFile);
            }
            long cdSizeInBytes = ZipUtils.getCdSize(eocdBuf);
            if (cdOffsetInFile + cdSizeInBytes != eocdOffsetInFile) {
                throw new d("ZIP Central Directory is not immediately followed by"
                        + " End of Central Directory");
            }

            // 32 is the 24-byte footer plus the 8-byte leading size field, so a smaller offset
            // leaves no room for a signing block.
            if (cdOffsetInFile < 32) {
                throw new d(
                        "APK too small for APK Signing Block. ZIP Central Directory offset: "
                                + cdOffsetInFile);
            }
            // Read the magic and offset in file from the footer section of the block:
            // * uint64:   size (as in the header)
            // * uint128:  magic
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            fis.seek(cdOffsetInFile - footer.capacity());
            fis.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // The 16-byte magic sits at footer bytes 8-23 and is compared as two little-endian
            // longs.
            if ((footer.getLong(8) != 2334950737559900225L)
                    || (footer.getLong(16) != 3617552046287187010L)) {
                throw new d("No APK Signing Block before ZIP Central Directory");
            }
            // Read and compare size fields
            long apkSigBlockSizeInFooter = footer.getLong(0);
            // The size must cover at least the footer, and size + 8 must still fit an int for the
            // allocation below.
            if ((apkSigBlockSizeInFooter < footer.capacity())
                    || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
                throw new d(
                        "APK Signing Block size out of range: " + apkSigBlockSizeInFooter);
            }
            // The footer size excludes the leading 8-byte size field. For example, a central
            // directory at 100000 with a footer size of 4088 gives a total of 4096, so the block
            // starts at 95904.
            int totalSize = (int) (apkSigBlockSizeInFooter + 8);
            long apkSigBlockOffsetInFile = cdOffsetInFile - totalSize;
            if (apkSigBlockOffsetInFile < 0) {
                throw new d(
                        "APK Signing Block offset out of range: " + apkSigBlockOffsetInFile);
            }
            ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
            apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
            fis.seek(apkSigBlockOffsetInFile);
            fis.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());
            long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
            // Header and footer must agree; otherwise the footer points at bytes that aren't the
            // block's start.
            if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
                throw new d(
                        "APK Signing Block sizes in header and footer do not match: "
                                + apkSigBlockSizeInHeader + " vs " + apkSigBlockSizeInFooter);
            }

            Pair apkSigningBlockAndOffsetInFile =
                    Pair.of(apkSigBlock, Long.valueOf(apkSigBlockOffsetInFile));


            // The central directory buffer spans from its offset up to the EOCD.
            Pair cdAndOffsetInFile = Pair.of(
                    readBuffer(fis, cdOffsetInFile, (int) (eocdOffsetInFile - cdOffsetInFile)),
                    Long.valueOf(cdOffsetInFile)
            );
            // Content is every byte before the signing block; below, only its length is used, as
            // the first splice point.
            Pair contentAndOffsetInFile = Pair.of(
                    readBuffer(fis,
                            0L, (int) ((Long) apkSigningBlockAndOffsetInFile.getSecond()).longValue()),
                    Long.valueOf(0L)
            );

            ApkSectionInfo apkSections = new ApkSectionInfo();
            apkSections.content = contentAndOffsetInFile;
            apkSections.signingBlock = apkSigningBlockAndOffsetInFile;
            apkSections.centralDirectory = cdAndOffsetInFile;
            apkSections.eocd = eocdAndOffsetInFile;

            // Parse as a list of APK Signing Block entries and find v3 signature block.
            Map<Integer, ByteBuffer> blockIdMap = parseIdValuePairs((ByteBuffer) apkSections.signingBlock.getFirst());
            // The -262969152 entry is required, so its absence is an error rather than a null
            // result.
            if (!blockIdMap.containsKey(-262969152)) { // v3 signature scheme id
                throw new d("No APK V3 Signature Scheme block in"
                        + " APK Signing Block");
            }

            // With no 1296648281 entry there is nothing to drop, and null is returned instead of a
            // digest.
            if (!blockIdMap.containsKey(1296648281)) {
                return null;
            }

            blockIdMap.remove(1296648281);
            // The rebuilt block keeps the remaining entries in their file order, because the map
            // is a LinkedHashMap.
            ByteBuffer newSigningBlock = buildSigningBlock(blockIdMap);

            byte[] signingBlockBytes = newSigningBlock.array();

            // Content取签名前[0, signing block offset - 1]内容
            int zeroOffsetContent = ((ByteBuffer) apkSections.content.getFirst()).remaining();

            // This is the full original block length, including the leading size field, since
            // remaining() equals the allocated capacity.
            long v2OldSize = ((ByteBuffer) apkSections.signingBlock.getFirst()).remaining();

            long cdStart = (Long) apkSections.centralDirectory.getSecond();

            // position of the central directory offset field inside the EOCD record
            int cdOffsetFieldPosition = (int) ((Long) apkSections.eocd.getSecond()).longValue() + 16;

            // A second read-only handle streams the whole file from offset 0, independent of the
            // position of fis.
            RandomAccessFile fis2 = new RandomAccessFile(apkFile, "r");
            try {
                byte[] buffer = new byte[1024 * 8];
                // This holds the file length, not a shrinking count; readTotal tracks the matching
                // position in the original file.
                long remaining = fis2.length();
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);

                int readTotal = 0;
                boolean v2Over = false;
                boolean v2OrigSkipped = false;
                boolean cdOver = false;
                boolean cdSkipped = false;
                // Plain chunks are digested up to the block offset, then the rebuilt block
                // replaces the original one, then chunks run up to EOCD+16, then the adjusted
                // 4-byte offset replaces the stored one, then the rest of the EOCD follows.
                while (readTotal < remaining) {
                    // This runs once, right after the last byte before the original block has been
                    // digested.
                    if (v2OrigSkipped && !v2Over) {
                        // Insert the rebuilt signing block in place of the original one
                        messageDigest.update(signingBlockBytes);

                        v2Over = true;
                        fis2.seek(cdStart);
                        // readTotal becomes the block offset plus the old size, which equals
                        // cdStart, so it matches the file position again after the seek.
                        readTotal += v2OldSize;

                    }


                    // This runs once, right after the bytes up to EOCD+16 have been digested.
                    if(cdSkipped && !cdOver) {

                        // Central directory offset adjusted to the size of the rebuilt signing block
                        int cdOffset = (int)((Long) apkSections.centralDirectory.getSecond() - (v2OldSize - newSigningBlock.remaining()));
                        byte[] cdOffsetBytes = new byte[4];
                        // The offset is encoded as little-endian, lowest byte first, as the EOCD
                        // field expects.
                        cdOffsetBytes[0] = (byte) cdOffset;
                        cdOffsetBytes[1] = (byte) (cdOffset >> 8);
                        cdOffsetBytes[2] = (byte) (cdOffset >> 16);
                        cdOffsetBytes[3] = (byte) (cdOffset >>> 24);
                        messageDigest.update(cdOffsetBytes);

                        cdOver = true;
                        // The original 4 offset bytes are skipped so that reading resumes at
                        // EOCD+20.
                        fis2.skipBytes(4);
                        readTotal+=4;
                    }

                    int readSize;
                    // The chunk is cut short so the read stops exactly at the block offset. For
                    // example, with 20000 content bytes, reads of 8192 reach 16384, and then
                    // 16384+8192 > 20000 gives 3616.
                    if(!v2OrigSkipped
                            && (readTotal + 8192 > zeroOffsetContent)) {
                        readSize = zeroOffsetContent - readTotal;
                        v2OrigSkipped = true;
                    } else if (!cdSkipped && readTotal + 8192 > cdOffsetFieldPosition) {
                        readSize = cdOffsetFieldPosition - readTotal;
                        cdSkipped = true;
                    } else {
                        // Otherwise the read takes a full 8192-byte chunk or whatever remains of
                        // the file.
                        readSize = (int) Math.min(8192L, remaining - readTotal);
                    }
                    int readOnce = fis2.read(buffer, 0, readSize);
                    // End of file stops the loop even if readTotal hasn't reached the length.
                    if (readOnce == -1) {
                        break;
                    }
                    readTotal += readOnce;
                    messageDigest.update(buffer, 0, readOnce);
                }
                return HexUtils.toHex(messageDigest.digest());
            } finally {
                fis2.close();
            }
        } finally {
            fis.close();
        }
    }

    /**
     *
     * @param fis apk file
     * @param offset start offset in apk file
     * @param size number of bytes to read
     * @return ByteBuffer holding the bytes read
     * @throws IOException if read file error
     */
    private static ByteBuffer readBuffer(RandomAccessFile fis, long offset, int size)
            throws IOException {
        // The buffer is little-endian to match the signing-block fields; readFully throws
        // EOFException if the file ends before size bytes are read.
        ByteBuffer result = ByteBuffer.allocate(size);
        result.order(ByteOrder.LITTLE_ENDIAN);
        fis.seek(offset);
        fis.readFully(result.array(), result.arrayOffset(), result.capacity());
        return result;
    }

    /**
     * Serializes entries as a signing block: the leading size, then each entry as an 8-byte
     * length, a 4-byte ID and its value, then the size again and the 16-byte magic. An empty or
     * null map throws.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> idValuePairs) {
        if (idValuePairs == null || idValuePairs.isEmpty()) {
            throw new RuntimeException("getNewApkV2SchemeBlock , id value pair is empty");
        }

        // 24 covers the trailing size field and the magic; each entry adds 8 for its length, 4 for
        // its ID and its value bytes.
        long blockSize = 24;
        Set<Map.Entry<Integer, ByteBuffer>> pairs = idValuePairs.entrySet();
        for (Map.Entry<Integer, ByteBuffer> pair : pairs) {
            ByteBuffer v = pair.getValue();
            blockSize += v.remaining() + 8 + 4;
        }
        // The extra 8 bytes are the leading size field, which blockSize excludes. For example, one
        // 10-byte value gives blockSize 46 and a 54-byte buffer.
        ByteBuffer result = ByteBuffer.allocate((int) (blockSize + 8));
        result.order(ByteOrder.LITTLE_ENDIAN);
        result.putLong(blockSize);
        for (Map.Entry<Integer, ByteBuffer> pair : pairs) {
            ByteBuffer v = pair.getValue();
            // The entry length counts the ID plus the value, matching what parseIdValuePairs
            // expects.
            long entrySize = v.remaining() + 4;
            result.putLong(entrySize);
            result.putInt(pair.getKey());
            // Bytes are copied from the backing array starting at the value's position, so the
            // value buffer's own position is left as it was.
            result.put(v.array(), v.arrayOffset() + v.position(), v.remaining());
        }
        result.putLong(blockSize);
        // APK Signing Block magic
        result.putLong(2334950737559900225L);
        result.putLong(3617552046287187010L);
        // Leftover space means the size accounting above disagrees with what was written.
        if (result.remaining() > 0) {
            throw new RuntimeException("generateNewApkV2SchemeBlock error");
        }
        // After the flip, position is 0 and limit equals capacity, so remaining() is the full
        // block length used for the offset shift.
        result.flip();
        return result;
    }

    /**
     * Reads every ID-value entry into an insertion-ordered map, throwing d on a malformed length
     * or when no entry exists.
     */
    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer apkSigningBlock)
            throws d {
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        // Byte counts stay consistent because the length field counts the ID; an entry of length 4
        // yields an empty value.
        ByteBuffer pairs = ApkSigningBlockUtils.sliceFromTo(apkSigningBlock, 8, apkSigningBlock.capacity() -
                16 - 8); //  真实起始位置是开头+8, 终止位置为capacity-24，也就是total-16-8

        int len = 0;
        Map<Integer, ByteBuffer> map = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            len++;
            if (pairs.remaining() < 8) {
                throw new d("Insufficient data to read size of APK Signing Block"
                        + " entry #" + len);
            }
            long lengthLong = pairs.getLong();
            if ((lengthLong < 4) || (lengthLong > Integer.MAX_VALUE)) {
                throw new d("APK Signing Block entry #" + len
                        + " size out of range: " + lengthLong);
            }
            int length = (int) lengthLong;
            // As in findSchemeV3Block, the next entry's position is computed before the ID is
            // read.
            int valueOffset = pairs.position() + length;
            if (length > pairs.remaining()) {
                throw new d("APK Signing Block entry #" + len
                        + " size out of range: " + length
                        + ", available: " + pairs.remaining());
            }
            int id = pairs.getInt();
            length -= 4;

            ByteBuffer block = ApkSigningBlockUtils.takeSlice(pairs, length);
            // A duplicate ID replaces the earlier value but keeps the first entry's place in the
            // order.
            map.put(id, block);

            pairs.position(valueOffset);
        }

        if (map.isEmpty()) {
            throw new d("not have Id-Value Pair in APK Signing Block entry #" + len);
        }
        return map;
    }

    /**
     * Returns true only if the -262969152 entry is found; an IOException or d becomes false.
     */
    public static boolean a(String apkPath) {
        try {
            RandomAccessFile fis = new RandomAccessFile(apkPath, "r");

            // ByteBuffer of SigningBlock，及其在文件中offset
            SchemeV3BlockInfo result;
            try {
                result = findSchemeV3Block(fis);
            } catch (Throwable t) {
                try {
                    fis.close();
                } catch (Throwable ignored) {
                }
                throw t;
            }
            fis.close();
            // A null result, which covers every SignatureNotFoundException case, becomes false.
            return result != null;
        } catch (d | IOException ex) {
            return false;
        }

    }

}
