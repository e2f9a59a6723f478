/*
 * Holds the GCM message permission name as a string constant in a nested permission class.
 */
package com.lanrotor.zombieshooter;

public final class Manifest {
    public static final class permission {
        /**
         * For GCM
         */
        public static final java.lang.String C2D_MESSAGE="com.lanrotor.zombieshooter.permission.C2D_MESSAGE";
    }
}
