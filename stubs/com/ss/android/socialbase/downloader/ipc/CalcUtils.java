// Stand-in for the socialbase downloader: process checks and small conversions used by the router and the binder side.
package com.ss.android.socialbase.downloader.ipc;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Process;

import com.ss.android.socialbase.downloader.constants.TaskType;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class CalcUtils {
    private static String processName() {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The process the manifest gives DownloadHandleService; the app's own process when it names none. */
    private static String downloaderProcessName() {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(new ComponentName(context, DownloadHandleService.class), 0);
            return info.processName != null ? info.processName : context.getPackageName();
        } catch (Throwable t) {
            return context.getPackageName();
        }
    }

    public static boolean isMainProcess() {
        Context context = DownloadComponentManager.getAppContext();
        String name = processName();
        return context == null || name == null || name.equals(context.getPackageName());
    }

    public static boolean isMultiProcess() {
        Context context = DownloadComponentManager.getAppContext();
        String name = downloaderProcessName();
        return context != null && name != null && !name.equals(context.getPackageName());
    }

    public static boolean isDownloaderProcess() {
        return isMultiProcess() && downloaderProcessName().equals(processName());
    }

    /** Tasks run in this process unless the download service lives in a process of its own. */
    public static boolean canUseLocalEngine() {
        return !isMultiProcess();
    }

    public static void initDownloadProcess(Context context) {
        DownloadComponentManager.setAppContext(context);
        DownloadComponentManager.getDownloadCallback();
    }

    /** A task may be restarted once it has stopped (failed or paused), whatever its bytes and retries so far. */
    public static boolean checkDownloadCondition(long currentBytes, int status, int retryCount) {
        return currentBytes >= 0 && retryCount >= 0
                && (status == DownloadInfo.STATUS_FAILED || status == DownloadInfo.STATUS_PAUSED);
    }

    /** Copies of the chunks, so the receiving engine does not share the sender's objects. */
    public static List<DownloadChunk> prepareChunksForSync(List<DownloadChunk> chunks) {
        List<DownloadChunk> copies = new ArrayList<>();
        for (DownloadChunk chunk : chunks) {
            if (chunk != null) {
                DownloadChunk copy = new DownloadChunk(chunk.getId(), chunk.getChunkIndex(), chunk.getStartOffset(), chunk.getEndOffset());
                copy.setCurrentOffset(chunk.getCurrentOffset());
                copies.add(copy);
            }
        }
        return copies;
    }

    public static long sumChunkBytes(List<DownloadChunk> chunks) {
        long sum = 0;
        for (DownloadChunk chunk : chunks) {
            if (chunk != null) {
                sum += chunk.getDownloadedBytes();
            }
        }
        return sum;
    }

    public static TaskType toOptions(int code) {
        return toTaskType(code);
    }

    /** An ordinal of TaskType; out of range gives MAIN. */
    public static TaskType toTaskType(int index) {
        TaskType[] types = TaskType.values();
        return index >= 0 && index < types.length ? types[index] : TaskType.MAIN;
    }
}
