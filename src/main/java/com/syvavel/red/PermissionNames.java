/*
 * Groups permission name strings as constants; the nested class holds a single message permission.
 */
package com.syvavel.red;

public final class PermissionNames {

  // JPush push permissions.
  public final static class PushPermissions {
    public final static String messagePermission = "com.syvavel.red.permission.JPUSH_MESSAGE";
  }
}
