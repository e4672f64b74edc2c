// Stand-in for the socialbase downloader: a byte range of a download, keyed by its start.
package com.ss.android.socialbase.downloader.segment;

public class Segment {
    private final long start;
    private volatile long end;
    private volatile long current;

    public Segment(long start, long end) {
        this.start = start;
        this.end = end;
        this.current = start;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }
}
