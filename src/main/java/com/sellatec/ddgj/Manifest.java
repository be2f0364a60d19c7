/*
 * Holds one custom permission name as a compile-time constant.
 */
package com.sellatec.ddgj;

public final class Manifest { 
    public static final class permission {
        public static final String RECEIVE="mly.game.sdkdemo.permission.sofire.RECEIVE";
    }
}
