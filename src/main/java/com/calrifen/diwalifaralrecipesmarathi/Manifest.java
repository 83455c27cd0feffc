/*
 * Holds one package-qualified permission name as a string constant.
 */
package com.calrifen.diwalifaralrecipesmarathi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.calrifen.diwalifaralrecipesmarathi.permission.C2D_MESSAGE";
    }
}
