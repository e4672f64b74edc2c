/*
 * Single-method contract that reports whether logging is switched on.
 */
package com.to.tosdk.toggle;

public interface LogSwitch {

    boolean isEnabled();
}
