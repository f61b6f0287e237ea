package com.xiaomi.gamecenter.channel.a;

import java.nio.ByteBuffer;

/**
 * The v3 entry found in the APK Signing Block, with the offsets of the ZIP sections around it.
 */
public class d {
    private final ByteBuffer a;        // value of the v3 entry
    private final long b;              // signing block offset
    private final long c;              // central directory offset
    private final long d;              // EOCD offset
    private final ByteBuffer e;        // EOCD record

    public d(ByteBuffer schemeV3Block, long signingBlockOffset, long cdOffset, long eocdOffset,
             ByteBuffer eocd) {
        a = schemeV3Block;
        b = signingBlockOffset;
        c = cdOffset;
        d = eocdOffset;
        e = eocd;
    }
}
