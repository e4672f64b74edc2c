/*
 * Fixed answers for the pin-widget checks: pinning is never reported blocked, and both support
 * checks always return true.
 */
package com.to.base.common;

/**
 * Launcher pin-widget support. Pinning is asked of the system launcher through AppWidgetManager on API 26+.
 */
public class RomUtil {

    public static boolean isPinBlocked() {
        return false;
    }

    public static boolean isPinRom() {
        return true;
    }

    public static boolean isPinRomOnQ() {
        return true;
    }
}
