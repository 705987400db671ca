/*
 * Holds the push service permission name generated for this package.
 */
package com.dormefen.fireol.baidu;

public final class Manifest {
  public static final class permission {
    public static final String baidu="getui.permission.GetuiService.com.dormefen.fireol.baidu";
  }
}
