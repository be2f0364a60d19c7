package com.sellatec.ddgj;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
