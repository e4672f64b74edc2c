/*
 * Contract for a speed test: it reports the speed in bytes per second, or an error message, to a
 * SpeedResultListener.
 */
package com.lanlevio.cleaner.network;

public interface SpeedTestListener {

    void startTest(SpeedResultListener listener);

    void cancel();

    void addListener(SpeedResultListener listener);

    void removeListener(SpeedResultListener listener);

    interface SpeedResultListener {
        void onSpeed(long speedBps);

        void onError(String err);
    }
}
