/*
 * Holds the full name of one custom permission as a constant.
 */
package com.alroza.longswords;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zendavan.longswords.mi.permission.JPUSH_MESSAGE";
    }
}
