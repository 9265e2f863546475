package app.attr;

/**
 * The build's flags (the BuildConfig role): a release build, version 1.5.36 as the settings
 * screen shows it.
 */
public class BuildFlags {
    public static final boolean DEBUG = false;
    public static final int VERSION_MAJOR = 1;
    public static final int VERSION_MINOR = 5;
    public static final int VERSION_PATCH = 36;
}
