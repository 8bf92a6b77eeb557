/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.core.app.bitgarage;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.core.app.bitgarage.permission.C2D_MESSAGE";
    }
}
