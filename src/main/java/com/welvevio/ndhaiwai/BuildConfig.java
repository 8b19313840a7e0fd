package com.welvevio.ndhaiwai;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
