package com.lanvimex.aizizhu_business;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
