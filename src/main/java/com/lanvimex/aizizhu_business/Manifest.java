/*
 * Holds the JPush message permission name as a compile-time string constant.
 */
package com.lanvimex.aizizhu_business;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lanvimex.aizizhu_business.permission.JPUSH_MESSAGE";
    }
}
