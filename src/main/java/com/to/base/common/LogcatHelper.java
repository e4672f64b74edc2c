/*
 * Captures this process's logcat output into one text file per day under a ToSdk_Log directory. A
 * comma-separated list of logged days is kept in shared preferences so that old logs can be
 * purged. getInstance lazily builds a singleton whose constructor runs init, which picks the
 * directory, loads the day list and may wipe the folder. startLogcat then runs a thread that
 * records today in the list, opens the day's file and streams filtered lines into it until stop
 * cancels it. The directory path and the day list are shared between the outer object and that
 * thread.
 */
package com.to.base.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lib.common.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatHelper {
    private static LogcatHelper instance = null;
    private static String logPath = null;
    private LogcatThread logThread = null;

    private Context appContext;

    private String logDates;
    private int pid;

    private LogcatHelper(Context context) {
        init(context);
        pid = android.os.Process.myPid();
    }

    public void stop() {
        if (logThread != null) {
            logThread.cancel();
            logThread = null;
        }
    }

    /**
     * Lazy singleton: only the first call's context is used, and later arguments are ignored.
     */
    public static LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Prefers the app's OBB directory and falls back to the external storage root only when
        // getObbDir returns null.
        String path = (appContext.getObbDir() != null) ? appContext.getObbDir().getAbsolutePath()
                : sdcardPath;

        logPath = path + "/ToSdk_Log";
        AppLog.d("ToSdk", "logcat local path = " + logPath);

        // Comma-separated yyyy-MM-dd days on which a log thread was created. This list drives the
        // purge rule below.
        logDates = context.getSharedPreferences("sp_name_common", Context.MODE_PRIVATE).getString(
                "sp_key_logcat_dates", "");

        File file = new File(logPath);

        if (!file.exists()) {
            file.mkdirs();
        } else {
            // Clear old logs once seven days are recorded and today is not among them
            if (!TextUtils.isEmpty(logDates) && logDates.contains(",") && logDates.split(",").length >= 7 && !logDates.contains(getCurrentDate())) {
                FileUtils.deleteDir(logPath);
                file.mkdirs();
                // Only the in-memory list is reset here. The stored preference is overwritten
                // later, when the thread constructor saves the list that now holds only today.
                logDates = "";
            }
        }
    }

    /**
     * A Thread can be started only once. A second startLogcat without stop in between calls start
     * on the same object, which throws IllegalThreadStateException.
     */
    public void startLogcat() {
        if (logThread == null) {
            logThread = new LogcatThread(String.valueOf(pid), logPath);
        }

        logThread.start();
    }

    private class LogcatThread extends Thread {
        String command;

        private Process process;
        private BufferedReader reader = null;
        private boolean running = true;
        private FileOutputStream output = null;

        private String filterTag;

        /**
         * The tag is the process ID as text. It is embedded in the command and also checked again
         * on every line in run.
         */
        public LogcatThread(String tag, String outputPath) {
            filterTag = tag;
            try {
                String currentDate = getCurrentDate();
                if (TextUtils.isEmpty(logDates)) {
                    logDates = currentDate;
                } else {
                    if (!logDates.contains(currentDate)) {
                        logDates += "," + currentDate;
                    }
                }
                // The list is saved before the file is opened, so today is recorded even if
                // opening fails. In that case output stays null and run writes nothing.
                appContext.getSharedPreferences("sp_name_common", Context.MODE_PRIVATE).edit()
                        .putString("sp_key_logcat_dates", logDates).apply();
                // The stream is opened in append mode, so a new thread on the same day continues
                // that day's file.
                output = new FileOutputStream(new File(outputPath, "log-" + currentDate + ".txt"), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            command = "logcat *:d | grep \"(" + filterTag + ")\"";
        }

        /**
         * Only sets a flag. Because readLine blocks, the loop sees it after the next line arrives,
         * and then the finally block destroys the process and closes the file.
         */
        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line = null;
                // Empty lines and lines that lack the process ID are dropped. Each kept line is
                // written with a CRLF ending.
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    if (output != null && line.contains(filterTag)) {
                        output.write((line + "\r\n").getBytes());
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on normal end, on cancellation and on I/O error alike, releasing the child
                // process, the reader and the file.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }

    /**
     * A new formatter is made on every call, so the outer object and the log thread can both call
     * this without sharing one SimpleDateFormat.
     */
    public String getCurrentDate() {
        return (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(System.currentTimeMillis()));
    }
}
