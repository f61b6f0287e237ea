package com.xiaomi.gamecenter.channel.a.b;

/**
 * No APK Signing Block, or no v3 entry in it.
 */
public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
