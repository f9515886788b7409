/*
 * Holds the package's custom push-message permission name as a string constant.
 */
package net.galtenex.ptaximember;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "net.galtenex.ptaximember.permission.JPUSH_MESSAGE";
  }
}
