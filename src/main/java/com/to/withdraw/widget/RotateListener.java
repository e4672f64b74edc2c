/*
 * onRotationUpdate receives the running ValueAnimator so listeners can read its current value;
 * onRotationEnd receives the sector index and name.
 */
package com.to.withdraw.widget;

import android.animation.ValueAnimator;

/**
 * Told by TurnTableView while the wheel turns and when it stops on a sector.
 */
public interface RotateListener {

    void onRotationUpdate(ValueAnimator valueAnimator);

    void onRotationEnd(int index, String name);
}
