/*
 * Log switch that is on only when this module's BuildConfig.DEBUG is true.
 */
package com.to.tosdk;

import com.to.tosdk.toggle.LogSwitch;

public class DefaultSdkFlag implements LogSwitch {
    @Override
    public boolean isEnabled() {
        return BuildConfig.DEBUG;
    }
}
