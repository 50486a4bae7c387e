package com.syrozo.bingo.bash.casino;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
