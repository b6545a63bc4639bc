/*
 * Holds one permission name as a constant in a nested class.
 */
package com.example.com.lyka;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.exampledev.boosmakers.permission.C2D_MESSAGE";
    }
}
