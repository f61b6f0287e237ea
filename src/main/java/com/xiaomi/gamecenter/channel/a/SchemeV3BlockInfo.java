package com.xiaomi.gamecenter.channel.a;

import java.nio.ByteBuffer;

/**
 * The v3 entry found in the APK Signing Block, with the offsets of the ZIP sections around it.
 */
public class SchemeV3BlockInfo {
    private final ByteBuffer schemeV3Block;    // value of the v3 entry
    private final long signingBlockOffset;
    private final long cdOffset;               // central directory offset
    private final long eocdOffset;
    private final ByteBuffer eocd;             // EOCD record

    public SchemeV3BlockInfo(ByteBuffer schemeV3Block, long signingBlockOffset, long cdOffset,
                             long eocdOffset, ByteBuffer eocd) {
        this.schemeV3Block = schemeV3Block;
        this.signingBlockOffset = signingBlockOffset;
        this.cdOffset = cdOffset;
        this.eocdOffset = eocdOffset;
        this.eocd = eocd;
    }
}
