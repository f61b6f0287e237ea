package com.alroza.longswords.resources;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int net_config = 0x7f050002;

        public static final int file_paths = 0x7f050000;
    }
}
