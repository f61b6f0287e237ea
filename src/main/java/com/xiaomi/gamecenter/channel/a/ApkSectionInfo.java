package com.xiaomi.gamecenter.channel.a;

/**
 * The four sections of an APK, each a pair of buffer and offset in the file.
 */
public class ApkSectionInfo {
    public Pair content;          // content before the APK Signing Block
    public Pair signingBlock;     // APK Signing Block
    public Pair centralDirectory; // ZIP Central Directory
    public Pair eocd;             // ZIP End of Central Directory
}
