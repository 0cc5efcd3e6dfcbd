package com.ht.exam;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The value must match the permission name declared in the app manifest.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ht.exam.permission.JPUSH_MESSAGE";
  }
}
