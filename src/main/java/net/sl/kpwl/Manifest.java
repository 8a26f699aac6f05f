/*
 * Declares one custom permission name for this package as a string.
 */
package net.sl.kpwl;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "net.sl.kpwl.permission.C2D_MESSAGE";
    }
}
