/*
 * Empty listener type extending BaseSdkListener.
 */
package com.to.tosdk;

public interface SdkListener extends BaseSdkListener {
}
