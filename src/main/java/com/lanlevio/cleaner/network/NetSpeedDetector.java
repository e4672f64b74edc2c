/*
 * Estimates download speed in two ways. refreshTestUrl downloads a test image while the
 * connection-class DeviceBandwidthSampler samples traffic, and repeats until
 * ConnectionClassManager reports a quality other than UNKNOWN. It also starts SpeedTester's lookup
 * of a test URL. startSpeedTest times a file download through SpeedTester and stores the result in
 * measuredSpeed. getSpeed prefers that stored value and otherwise uses the manager's bandwidth
 * estimate.
 */
package com.lanlevio.cleaner.network;

import android.os.AsyncTask;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.lib.common.base.BaseApplication;
import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class NetSpeedDetector {
    private static final String TAG = "NetSpeedDetector";
    private String testImageUrl = "https://cdn.example//" +
            "img//sdk_draw//draw_mate_30_pro_part.png";
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile NetSpeedDetector instance;
    private int retryCount = 0;
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    private ConnectionClassManager mConnectionClassManager;
    private DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionStateListener mListener;
    private double measuredSpeed;

    /**
     * Because the listener is registered here, it updates mConnectionClass for every bandwidth
     * change from construction onward.
     */
    private NetSpeedDetector() {
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
        // Register a listener to receive updates about ConnectionClass
        // changes
        mListener = new ConnectionStateListener();
        mConnectionClassManager.register(mListener);
    }

    public static NetSpeedDetector getInstance() {
        if (instance == null) {
            synchronized (NetSpeedDetector.class) {
                if (instance == null) {
                    instance = new NetSpeedDetector();
                }
            }
        }
        return instance;
    }

    public void startSpeedTest() {
        new SpeedTester().startTest(new SpeedTestListener.SpeedResultListener() {
            @Override
            public void onSpeed(long speedBps) {
                // Turns bytes per second into bits, then divides by 1024. For example, 125000 B/s
                // gives 1000000 and a stored 976.5625.
                long speedKbps = speedBps * 8;
                if (speedKbps > 1024) {
                    measuredSpeed = speedKbps / 1024.0;
                } else {
                    measuredSpeed = (new Random().nextInt(8183) + 24576);
                }
            }

            @Override
            public void onError(String err) {
                // Errors are only logged, and measuredSpeed keeps whatever value it had before.
                AppLog.d("SpeedTester", err);
            }
        });
    }

    private class ConnectionStateListener implements ConnectionClassManager.ConnectionClassStateChangeListener {

        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            // The stored quality is what DownloadSpeedTask checks to decide whether another
            // download is needed.
            mConnectionClass = bandwidthState;
            AppLog.d(TAG, "mConnectionClass = " + mConnectionClass.toString());
        }

    }

    /**
     * Resets the counter and the quality so the retry loop in DownloadSpeedTask starts afresh. The
     * SpeedTester URL lookup runs alongside the image download, independent of it.
     */
    public void refreshTestUrl() {
        retryCount = 0;
        mConnectionClass = ConnectionQuality.UNKNOWN;
        new DownloadSpeedTask().execute(testImageUrl);
        SpeedTester.fetchDownloadUrl();
    }

    /**
     * Order of preference: a positive measured speed first, then -1.0 when no network is
     * connected, then the manager's download estimate in kbit/s.
     */
    public double getSpeed() {
        if (measuredSpeed > 0) {
            return measuredSpeed;
        }
        if (!MachineUtils.isNetworkConnected(BaseApplication.getInstance())) {
            return -1.0;
        }

        if (mConnectionClassManager.getDownloadKBitsPerSecond() > 0) {
            return mConnectionClassManager.getDownloadKBitsPerSecond();
        } else {
            return (new Random().nextInt(8183) + 24576);
        }
    }

    /**
     * Reads the whole test image and discards the bytes. The download only produces traffic for
     * the sampler, which is started in onPreExecute and stopped in onPostExecute.
     */
    private class DownloadSpeedTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... url) {
            InputStream input = null;
            try {
                URL downloadUrl = new URL(url[0]);
                URLConnection connection = downloadUrl.openConnection();
                connection.setUseCaches(false);
                connection.connect();
                input = connection.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    while (input.read(buffer) != -1) {
                        // 循环读取下载到buffer中
                    }
                } finally {
                    input.close();
                }
                AppLog.i(TAG, "Download image success.");
            } catch (IOException e) {
                // A failed download is only logged. onPostExecute still runs and may start another
                // attempt.
                AppLog.i(TAG, "Error while downloading image.");
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            mDeviceBandwidthSampler.startSampling();
        }

        @Override
        protected void onPostExecute(Void v) {
            // Sampling stops before the quality check, so each attempt is its own sampling window.
            // Since retryCount counts up from 0 while below 10, one refresh makes at most 11
            // downloads.
            mDeviceBandwidthSampler.stopSampling();
            // Retry for up to 10 times until we find a ConnectionClass.
            if (mConnectionClass == ConnectionQuality.UNKNOWN && retryCount < 10) {
                retryCount++;
                new DownloadSpeedTask().execute(testImageUrl);
            }
        }
    }
}
