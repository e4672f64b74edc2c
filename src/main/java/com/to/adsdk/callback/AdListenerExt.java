/*
 * A marker interface that adds no callbacks of its own to AdLoadListener.
 */
package com.to.adsdk.callback;

import com.to.adsdk.instanceof_.callback.AdLoadListener;

public interface AdListenerExt extends AdLoadListener {
}
