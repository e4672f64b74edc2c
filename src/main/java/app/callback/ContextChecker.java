package app.callback;

import android.content.Context;

/**
 * Context permission checker interface.
 */
public interface ContextChecker {

    /**
     * Checks whether the permission has been granted.
     *
     * @param context   context
     * @param permission permission name
     * @return {@code true} if granted, {@code false} otherwise
     */
    boolean isGranted(Context context, String permission);
}
