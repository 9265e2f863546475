/*
 * Holds one integer constant, assigned once in the static initializer.
 */
package app.utils;

public final class ResourceIds {
   public static final int resourceId;

   static {
      resourceId = 2131952452;
   }
}
