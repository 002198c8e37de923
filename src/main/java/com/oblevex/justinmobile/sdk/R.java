package com.oblevex.justinmobile.sdk;

public final class R {

    private R() { }

    public static final class drawable {
        private drawable() { }
    }

    public static final class xml {
        private xml() { }
    }

    public static final class string {
        private string() { }
    }
}
