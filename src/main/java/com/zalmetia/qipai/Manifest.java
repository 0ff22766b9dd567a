/*
 * Holds one permission-name string constant, nested under a permission class.
 */
package com.zalmetia.qipai;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zalmetia.qipai.gp.permission.JPUSH_MESSAGE";
  }
}
