// Stand-in for the socialbase downloader: the kinds of listener a task keeps.
package com.ss.android.socialbase.downloader.constants;

public enum TaskType {
    MAIN, SUB, NOTIFICATION
}
