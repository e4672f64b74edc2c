// Stand-in for the socialbase downloader: the download store, kept in memory for the life of the process.
package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadStore;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDownloadStore implements DownloadStore {
    private final SparseArray<DownloadInfo> infos = new SparseArray<>();
    private final SparseArray<List<DownloadChunk>> chunks = new SparseArray<>();
    private final SparseArray<Map<Long, Segment>> segments = new SparseArray<>();
    private volatile boolean ready = true;

    public DefaultDownloadStore() {
    }

    /** Settings changed: the in-memory records stay valid, so only readiness is re-marked. */
    public void reload() {
        ready = true;
    }

    private interface Match {
        boolean test(DownloadInfo info);
    }

    private synchronized List<DownloadInfo> find(Match match) {
        List<DownloadInfo> result = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            DownloadInfo info = infos.valueAt(i);
            if (match.test(info)) result.add(info);
        }
        return result;
    }

    private synchronized DownloadChunk chunk(int downloadId, int chunkIndex) {
        List<DownloadChunk> list = chunks.get(downloadId);
        if (list != null) {
            for (DownloadChunk chunk : list) {
                if (chunk.getChunkIndex() == chunkIndex) return chunk;
            }
        }
        return null;
    }

    @Override public synchronized DownloadInfo findDownloadInfoByIndex(int downloadId, int chunkIndex) { return chunk(downloadId, chunkIndex) != null ? infos.get(downloadId) : null; }
    @Override public synchronized DownloadInfo findDownloadInfoByOffset(int downloadId, long offset) { return setCurrent(downloadId, offset); }
    @Override public synchronized DownloadInfo findDownloadInfoByKey(int downloadId, long downloadTime, String md5, String md5Salt) {
        DownloadInfo info = infos.get(downloadId);
        return info != null && (md5 == null || md5.equals(info.getMd5())) ? info : null;
    }
    @Override public List<DownloadInfo> getDownloadsByUrl(final String url) { return find(new Match() { public boolean test(DownloadInfo i) { return url != null && (url.equals(i.getUrl()) || i.getBackupUrls().contains(url)); } }); }
    @Override public List<DownloadInfo> getDownloadsByFileName(final String fileName) { return find(new Match() { public boolean test(DownloadInfo i) { return fileName != null && fileName.equals(i.getName()); } }); }
    /** A null key matches every record. */
    @Override public List<DownloadInfo> getDownloadsByKey(final String key) { return find(new Match() { public boolean test(DownloadInfo i) { return key == null || key.equals(i.getUrl()) || key.equals(i.getSavePath()) || key.equals(i.getName()); } }); }
    @Override public List<DownloadInfo> getDownloadsByName(final String name) { return find(new Match() { public boolean test(DownloadInfo i) { return name != null && (name.equals(i.getTitle()) || name.equals(i.getName())); } }); }

    @Override public synchronized void updateSegmentState(int downloadId, int segmentId, int chunkId, int state) {
        DownloadChunk chunk = chunk(downloadId, segmentId);
        if (chunk != null) chunk.setCurrentOffset(chunk.getStartOffset() + state);
    }
    @Override public synchronized void updateSegmentBytes(int downloadId, int segmentId, long downloadedBytes) {
        DownloadChunk chunk = chunk(downloadId, segmentId);
        if (chunk != null) chunk.setCurrentOffset(chunk.getStartOffset() + downloadedBytes);
    }
    @Override public synchronized void updateSegmentOffset(int downloadId, int chunkId, int segmentId, long offset) {
        DownloadChunk chunk = chunk(downloadId, chunkId);
        if (chunk != null) chunk.setCurrentOffset(offset);
    }
    @Override public synchronized void replaceSegments(int downloadId, List<DownloadChunk> list) { chunks.put(downloadId, list == null ? new ArrayList<DownloadChunk>() : new ArrayList<>(list)); }
    @Override public void saveSegments(int downloadId, List<DownloadChunk> list) { replaceSegments(downloadId, list); }
    @Override public synchronized List<DownloadChunk> getSegments(int downloadId) { List<DownloadChunk> list = chunks.get(downloadId); return list == null ? null : new ArrayList<>(list); }
    @Override public synchronized void addSegment(DownloadChunk chunk) {
        if (chunk == null) return;
        List<DownloadChunk> list = chunks.get(chunk.getId());
        if (list == null) { list = new ArrayList<>(); chunks.put(chunk.getId(), list); }
        list.add(chunk);
    }
    @Override public synchronized void updateSegment(DownloadChunk chunk) {
        if (chunk == null) return;
        DownloadChunk old = chunk(chunk.getId(), chunk.getChunkIndex());
        if (old != null) chunks.get(chunk.getId()).remove(old);
        addSegment(chunk);
    }
    @Override public synchronized boolean saveSegmentMap(int downloadId, Map<Long, Segment> chunkMap) {
        if (chunkMap == null) return false;
        segments.put(downloadId, new HashMap<>(chunkMap));
        return true;
    }
    @Override public synchronized Map<Long, Segment> getSegmentMap(int downloadId) { return segments.get(downloadId); }
    @Override public synchronized List<Segment> getSegmentList(int downloadId) { Map<Long, Segment> map = segments.get(downloadId); return map == null ? null : new ArrayList<>(map.values()); }

    @Override public synchronized boolean insertDownloadInfo(DownloadInfo info) {
        if (info == null) return false;
        infos.put(info.getId(), info);
        return true;
    }
    @Override public void updateDownloadInfo(DownloadInfo info) { insertDownloadInfo(info); }
    @Override public synchronized DownloadInfo findDownloadInfo(int downloadId) { return infos.get(downloadId); }
    @Override public synchronized DownloadInfo getDownloadInfo(int downloadId) { return infos.get(downloadId); }
    @Override public synchronized DownloadInfo loadDownloadInfo(int downloadId) { return infos.get(downloadId); }
    @Override public synchronized DownloadInfo getLastDownloadInfo(int downloadId) { return infos.get(downloadId); }
    @Override public synchronized DownloadInfo findDownloadInfoByTime(int downloadId, long timestamp) {
        DownloadInfo info = infos.get(downloadId);
        if (info != null) info.setLastModified(timestamp);
        return info;
    }
    @Override public synchronized DownloadInfo findLatestDownloadInfo(int downloadId, long downloadTime) { return findDownloadInfoByTime(downloadId, downloadTime); }
    @Override public synchronized DownloadInfo loadDownloadInfoByOffset(int downloadId, long downloadedBytes) { return setCurrent(downloadId, downloadedBytes); }
    @Override public synchronized DownloadInfo loadCompletedDownloadInfo(int downloadId) {
        DownloadInfo info = infos.get(downloadId);
        if (info != null) {
            info.setCurrentBytes(info.getTotalBytes());
            info.setStatus(DownloadInfo.STATUS_SUCCESS);
        }
        return info;
    }
    private DownloadInfo setCurrent(int downloadId, long bytes) {
        DownloadInfo info = infos.get(downloadId);
        if (info != null) info.setCurrentBytes(bytes);
        return info;
    }
    @Override public synchronized void deleteDownloadInfo(int downloadId) { removeDownloadInfo(downloadId); }
    @Override public synchronized void removeDownloadInfo(int downloadId) {
        infos.remove(downloadId);
        chunks.remove(downloadId);
        segments.remove(downloadId);
    }
    @Override public synchronized void clearAll() {
        infos.clear();
        chunks.clear();
        segments.clear();
    }
    @Override public synchronized boolean hasDownloadInfo(int downloadId) { return infos.get(downloadId) != null; }
    @Override public synchronized boolean existsDownloadInfo(int downloadId) { return infos.get(downloadId) != null; }
    @Override public synchronized boolean isStoreEmpty() { return infos.size() == 0; }
    @Override public boolean isStoreReady() { return ready; }
}
