package com.torretix.online;

/**
 * Build fields of the app (Gradle wrote them as buildConfigField; here they are set by hand). This build
 * carries no JPush push service.
 */
public final class BuildConfig {
    /** Whether the push service (and so its notice settings) is in this build. */
    public static final boolean hasJPush = false;

    private BuildConfig() {
    }
}
