// Stand-in for the socialbase downloader: one download's settings, progress and status.
package com.ss.android.socialbase.downloader.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.NetworkPolicy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadInfo implements Parcelable {
    /** Status values, as the callers read them: 4 while bytes arrive, -3 done, -1 failed. */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_RUNNING = 4;
    public static final int STATUS_SUCCESS = -3;
    public static final int STATUS_FAILED = -1;

    private int id;
    private String url;
    private List<String> backupUrls = new ArrayList<>();
    private String name;
    private String title;
    private String savePath;
    private String tempName;
    private String mimeType;
    private String md5;
    private String userAgent;
    private String cookie;
    private String description;
    private String userId;
    private List<StringPair> headers = new ArrayList<>();
    private int retryCount;
    private int curRetryTime;
    private int chunkCount = 1;
    private int threadCount = 1;
    private int bufferSize;
    private int timeout;
    private int connectTimeout;
    private int priority;
    private long minSize;
    private long speedLimit;
    private boolean showNotification;
    private boolean onlyWifi;
    private boolean allowCellular = true;
    private boolean needHeadRequest;
    private boolean remoteProcess;
    private String extra;
    private volatile int status = STATUS_IDLE;
    private volatile long curBytes;
    private volatile long totalBytes;
    private volatile long lastModified;
    private BaseException failedException;
    private String ipAddress;
    private NetworkPolicy networkPolicy = NetworkPolicy.DEFAULT;

    private DownloadInfo() {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTargetFilePath() {
        return new File(savePath, name).getAbsolutePath();
    }

    public String getTempFilePath() {
        return new File(savePath, TextUtils.isEmpty(tempName) ? name + ".tmp" : tempName).getAbsolutePath();
    }

    public String getMd5() {
        return md5;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public List<StringPair> getExtraHeaders() {
        return headers;
    }

    public String getHost() {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getCurRetryTime() {
        return curRetryTime;
    }

    public void increaseCurRetryTime() {
        curRetryTime++;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public long getSpeedLimit() {
        return speedLimit;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isRemoteProcess() {
        return remoteProcess;
    }

    public boolean isNeedHeadRequest() {
        return needHeadRequest;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurrentBytes() {
        return curBytes;
    }

    public void setCurrentBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setFailedException(BaseException failedException) {
        this.failedException = failedException;
    }

    /** The file is complete: status success and every byte written. */
    public boolean isFinished() {
        return status == STATUS_SUCCESS && totalBytes >= 0 && curBytes == totalBytes;
    }

    public JSONObject getExtra() {
        try {
            return extra == null ? null : new JSONObject(extra);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeStringList(backupUrls);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(savePath);
        dest.writeString(tempName);
        dest.writeString(mimeType);
        dest.writeString(md5);
        dest.writeInt(retryCount);
        dest.writeInt(curRetryTime);
        dest.writeInt(chunkCount);
        dest.writeInt(showNotification ? 1 : 0);
        dest.writeInt(remoteProcess ? 1 : 0);
        dest.writeString(extra);
        dest.writeInt(status);
        dest.writeLong(curBytes);
        dest.writeLong(totalBytes);
        dest.writeLong(lastModified);
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            DownloadInfo info = new DownloadInfo();
            info.id = in.readInt();
            info.url = in.readString();
            in.readStringList(info.backupUrls);
            info.name = in.readString();
            info.title = in.readString();
            info.savePath = in.readString();
            info.tempName = in.readString();
            info.mimeType = in.readString();
            info.md5 = in.readString();
            info.retryCount = in.readInt();
            info.curRetryTime = in.readInt();
            info.chunkCount = in.readInt();
            info.showNotification = in.readInt() != 0;
            info.remoteProcess = in.readInt() != 0;
            info.extra = in.readString();
            info.status = in.readInt();
            info.curBytes = in.readLong();
            info.totalBytes = in.readLong();
            info.lastModified = in.readLong();
            return info;
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    /**
     * Collects a task's settings; build() makes the info and gives it its id from url and save dir.
     * Settings that only return this (resume, redirect, overwrite ...) are not supported by this replacement.
     */
    public static class DownloadInfoBuilder {
        private final DownloadInfo info = new DownloadInfo();
        private String filePath;

        public DownloadInfoBuilder wifiOnly(boolean wifiOnly) { info.onlyWifi = wifiOnly; return this; }
        public DownloadInfoBuilder checksum(String checksum) { info.md5 = checksum; return this; }
        public DownloadInfoBuilder md5(String md5) { info.md5 = md5; return this; }
        public DownloadInfoBuilder retryCount(int retryCount) { info.retryCount = retryCount; return this; }
        public DownloadInfoBuilder allowResume(boolean allowResume) { return this; }
        public DownloadInfoBuilder userAgent(String userAgent) { info.userAgent = userAgent; return this; }
        public DownloadInfoBuilder followRedirect(boolean followRedirect) { return this; }
        public DownloadInfoBuilder permitRedirect(boolean permitRedirect) { return this; }
        public DownloadInfoBuilder singleChunk(boolean singleChunk) { if (singleChunk) info.threadCount = 1; return this; }
        public DownloadInfoBuilder checkSize(boolean checkSize) { return this; }
        public DownloadInfoBuilder autoResume(boolean autoResume) { return this; }
        public DownloadInfoBuilder mimeType(String mimeType) { info.mimeType = mimeType; return this; }
        public DownloadInfoBuilder fileName(String fileName) { info.name = fileName; return this; }
        public DownloadInfoBuilder overwrite(boolean overwrite) { return this; }
        public DownloadInfoBuilder deleteFile(boolean deleteFile) { return this; }
        public DownloadInfoBuilder tempName(String tempName) { info.tempName = tempName; return this; }
        public DownloadInfoBuilder saveDir(String saveDir) { info.savePath = saveDir; return this; }
        public DownloadInfoBuilder filePath(String filePath) { this.filePath = filePath; return this; }
        public DownloadInfoBuilder timeout(int millis) { info.timeout = millis; return this; }
        public DownloadInfoBuilder connectTimeout(int millis) { info.connectTimeout = millis; return this; }
        public DownloadInfoBuilder allowCellular(boolean allowCellular) { info.allowCellular = allowCellular; return this; }
        public DownloadInfoBuilder rangeSupport(boolean supportRanges) { return this; }
        public DownloadInfoBuilder multiThread(boolean multiThread) { if (!multiThread) info.threadCount = 1; return this; }
        public DownloadInfoBuilder needHeadRequest(boolean needHeadRequest) { info.needHeadRequest = needHeadRequest; return this; }
        public DownloadInfoBuilder bufferSize(int bufferSize) { info.bufferSize = bufferSize; return this; }
        public DownloadInfoBuilder threadCount(int threadCount) { info.threadCount = Math.max(1, threadCount); return this; }
        public DownloadInfoBuilder skipDiskCheck(boolean skip) { return this; }
        public DownloadInfoBuilder keepAlive(boolean keepAlive) { return this; }
        public DownloadInfoBuilder userId(String userId) { info.userId = userId; return this; }
        public DownloadInfoBuilder allowPause(boolean allowPause) { return this; }
        public DownloadInfoBuilder showNotification(boolean show) { info.showNotification = show; return this; }
        public DownloadInfoBuilder autoInstall(boolean autoInstall) { return this; }
        public DownloadInfoBuilder title(String title) { info.title = title; return this; }
        public DownloadInfoBuilder ignoreDataVerify(boolean ignore) { return this; }
        public DownloadInfoBuilder description(String description) { info.description = description; return this; }
        public DownloadInfoBuilder priority(int priority) { info.priority = priority; return this; }
        public DownloadInfoBuilder contentLength(long contentLength) { info.totalBytes = contentLength; return this; }
        public DownloadInfoBuilder cookie(String cookie) { info.cookie = cookie; return this; }
        public DownloadInfoBuilder backgroundDownload(boolean background) { return this; }
        public DownloadInfoBuilder allowRetry(boolean allowRetry) { if (!allowRetry) info.retryCount = 0; return this; }
        public DownloadInfoBuilder extra(JSONObject extra) { info.extra = extra == null ? null : extra.toString(); return this; }
        public DownloadInfoBuilder ranges(int[] ranges) { return this; }
        public DownloadInfoBuilder chunkRanges(int[] chunkRanges) { return this; }
        public DownloadInfoBuilder minSize(long minSize) { info.minSize = minSize; return this; }
        public DownloadInfoBuilder networkPolicy(NetworkPolicy policy) { if (policy != null) info.networkPolicy = policy; return this; }

        public DownloadInfoBuilder extraHeaders(String[] extraHeaders) {
            if (extraHeaders != null) {
                for (String header : extraHeaders) {
                    int colon = header == null ? -1 : header.indexOf(':');
                    if (colon > 0) {
                        info.headers.add(new StringPair(header.substring(0, colon).trim(), header.substring(colon + 1).trim()));
                    }
                }
            }
            return this;
        }

        public DownloadInfoBuilder headers(List<StringPair> headers) {
            if (headers != null) {
                info.headers.addAll(headers);
            }
            return this;
        }

        /** The first url is the one fetched; the others are kept as backups (this replacement does not switch to them). */
        public DownloadInfoBuilder urls(List<String> urls) {
            if (urls != null && !urls.isEmpty()) {
                info.url = urls.get(0);
                info.backupUrls = new ArrayList<>(urls.subList(1, urls.size()));
            }
            return this;
        }

        public DownloadInfo build() {
            DownloadInfo built = new DownloadInfo();
            copySettings(info, built);
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (TextUtils.isEmpty(built.savePath)) built.savePath = file.getParent();
                if (TextUtils.isEmpty(built.name)) built.name = file.getName();
            }
            if (TextUtils.isEmpty(built.name) && built.url != null) {
                built.name = Uri.parse(built.url).getLastPathSegment();
            }
            built.id = DownloadComponentManager.resolveIpStatus(built.url, built.savePath);
            return built;
        }

        private static void copySettings(DownloadInfo from, DownloadInfo to) {
            to.url = from.url;
            to.backupUrls = new ArrayList<>(from.backupUrls);
            to.name = from.name;
            to.title = from.title;
            to.savePath = from.savePath;
            to.tempName = from.tempName;
            to.mimeType = from.mimeType;
            to.md5 = from.md5;
            to.retryCount = from.retryCount;
            to.showNotification = from.showNotification;
            to.extra = from.extra;
            to.totalBytes = from.totalBytes;
            to.headers = new ArrayList<>(from.headers);
            to.userAgent = from.userAgent;
            to.cookie = from.cookie;
            to.description = from.description;
            to.userId = from.userId;
            to.threadCount = from.threadCount;
            to.bufferSize = from.bufferSize;
            to.timeout = from.timeout;
            to.connectTimeout = from.connectTimeout;
            to.priority = from.priority;
            to.minSize = from.minSize;
            to.speedLimit = from.speedLimit;
            to.onlyWifi = from.onlyWifi;
            to.allowCellular = from.allowCellular;
            to.needHeadRequest = from.needHeadRequest;
            to.networkPolicy = from.networkPolicy;
        }
    }
}
