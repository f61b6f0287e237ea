package com.xiaomi.gamecenter.channel.a.b;

/**
 * The APK's ZIP sections or signing block are malformed.
 */
public class d extends RuntimeException {
    public d(String message) {
        super(message);
    }
}
