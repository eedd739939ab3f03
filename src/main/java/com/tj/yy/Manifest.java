/*
 * Holds one custom permission name as a constant for code to reference.
 */
package com.tj.yy;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String yy="getui.permission.GetuiService.com.tj.yy";
    }
}
