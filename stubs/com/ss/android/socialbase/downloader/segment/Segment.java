// Stand-in for the socialbase downloader: a byte range of a download; the stand-in engine downloads by DownloadChunk, and the store only keeps the segment maps it is given.
package com.ss.android.socialbase.downloader.segment;

public class Segment {
}
