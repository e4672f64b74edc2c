// Stand-in for the socialbase downloader: one chunk (byte range) of a download and its progress.
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadChunk implements Parcelable {
    private final int id;
    private final int chunkIndex;
    private final long startOffset;
    private final long endOffset;
    private volatile long currentOffset;

    public DownloadChunk(int id, int chunkIndex, long startOffset, long endOffset) {
        this.id = id;
        this.chunkIndex = chunkIndex;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.currentOffset = startOffset;
    }

    public int getId() {
        return id;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public long getStartOffset() {
        return startOffset;
    }

    /** Inclusive; -1 means up to the end of the file. */
    public long getEndOffset() {
        return endOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public long getDownloadedBytes() {
        return currentOffset - startOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(chunkIndex);
        dest.writeLong(startOffset);
        dest.writeLong(endOffset);
        dest.writeLong(currentOffset);
    }

    public static final Creator<DownloadChunk> CREATOR = new Creator<DownloadChunk>() {
        @Override
        public DownloadChunk createFromParcel(Parcel in) {
            DownloadChunk chunk = new DownloadChunk(in.readInt(), in.readInt(), in.readLong(), in.readLong());
            chunk.setCurrentOffset(in.readLong());
            return chunk;
        }

        @Override
        public DownloadChunk[] newArray(int size) {
            return new DownloadChunk[size];
        }
    };
}
