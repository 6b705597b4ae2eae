/*
 * Holds one permission name as a string constant in a nested class.
 */
package com.calveza.sanguosheshou;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN="com.calveza.sanguosheshou.openadsdk.permission.TT_PANGOLIN";
  }
}
