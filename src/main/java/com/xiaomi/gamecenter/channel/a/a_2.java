package com.xiaomi.gamecenter.channel.a;

/**
 * The four sections of an APK, each a pair of buffer and offset in the file.
 */
public class a_2 {
    public c a; // content before the APK Signing Block
    public c b; // APK Signing Block
    public c c; // ZIP Central Directory
    public c d; // ZIP End of Central Directory
}
