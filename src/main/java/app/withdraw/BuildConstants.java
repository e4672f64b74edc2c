/*
 * Compile-time constants: the application id, the build flavor, an ENABLED flag fixed to false,
 * and a cleaner name.
 */
package app.withdraw;

public final class BuildConstants {
  public static final String APP_ID = "com.to.withdraw";

  public static final String FLAVOR = "releaseNoMinify";

  public static final boolean ENABLED = false;

  public static final String CLEANER_NAME = "cleaner";
}
