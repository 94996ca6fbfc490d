package com.zaltavan.CoolCarWash;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
