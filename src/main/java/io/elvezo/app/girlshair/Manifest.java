/*
 * Holds the app's custom permission name as a string constant for reference.
 */
package io.elvezo.app.girlshair;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "io.elvezo.app.girlshair.permission.C2D_MESSAGE";
  }
}
