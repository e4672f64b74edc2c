/*
 * Declares storage operations for download records (DownloadInfo) and their pieces, all addressed
 * by an int download id. Pieces are kept both as DownloadChunk lists and as Segment lists or maps
 * keyed by Long. It also offers whole-store queries by url, file name, key and name, along with
 * readiness and emptiness checks and a full clear.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.segment.Segment;

import java.util.List;
import java.util.Map;

public interface DownloadStore {
    /**
     * Several lookups take a second argument alongside the id: a chunk index, an offset, a time,
     * or an md5 with its salt. The interface does not state how that argument narrows the match.
     */
    DownloadInfo findDownloadInfoByIndex(int downloadId, int chunkIndex);
    DownloadInfo findDownloadInfoByOffset(int downloadId, long downloadOffset);
    DownloadInfo findDownloadInfoByKey(int downloadId, long downloadTime, String md5, String md5Salt);
    List<DownloadInfo> getDownloadsByUrl(String url);
    void updateSegmentState(int downloadId, int segmentId, int chunkId, int state);
    void updateSegmentBytes(int downloadId, int segmentId, long downloadedBytes);
    void replaceSegments(int downloadId, List<DownloadChunk> list);
    /**
     * saveSegmentMap and insertDownloadInfo report success as a boolean, while the other write
     * operations return nothing.
     */
    boolean saveSegmentMap(int downloadId, Map<Long, Segment> chunkMap);
    boolean insertDownloadInfo(DownloadInfo downloadInfo);

    DownloadInfo findDownloadInfo(int downloadId);
    DownloadInfo findDownloadInfoByTime(int downloadId, long timestamp);
    List<DownloadInfo> getDownloadsByFileName(String fileName);
    void clearAll();

    Map<Long, Segment> getSegmentMap(int downloadId);

    DownloadInfo loadDownloadInfoByOffset(int downloadId, long downloadedBytes);
    List<DownloadChunk> getSegments(int downloadId);
    List<DownloadInfo> getDownloadsByKey(String key);
    boolean isStoreReady();

    List<DownloadInfo> getDownloadsByName(String name);
    void deleteDownloadInfo(int downloadId);
    boolean isStoreEmpty();

    DownloadInfo loadDownloadInfo(int downloadId);
    void addSegment(DownloadChunk m);
    void removeDownloadInfo(int downloadId);

    boolean hasDownloadInfo(int downloadId);

    DownloadInfo getLastDownloadInfo(int downloadId);
    DownloadInfo findLatestDownloadInfo(int downloadId, long downloadTime);
    void updateSegmentOffset(int downloadId, int chunkId, int segmentId, long offset);
    void saveSegments(int downloadId, List<DownloadChunk> list);
    void updateDownloadInfo(DownloadInfo downloadInfo);
    void updateSegment(DownloadChunk m);

    boolean existsDownloadInfo(int downloadId);

    List<Segment> getSegmentList(int downloadId);

    DownloadInfo loadCompletedDownloadInfo(int downloadId);
    DownloadInfo getDownloadInfo(int downloadId);
}
