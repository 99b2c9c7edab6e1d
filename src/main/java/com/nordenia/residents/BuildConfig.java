package com.nordenia.residents;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nordenia.residents";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1620163413;
    public static final String VERSION_NAME = "4.2.8";
}
