// Stand-in for the socialbase downloader: the registry of download notifications by task id.
package com.ss.android.socialbase.downloader.notification;

import android.util.SparseArray;

public class do__2 {
    private static final do__2 INSTANCE = new do__2();
    private final SparseArray<else__2> items = new SparseArray<>();

    public static do__2 do__4() {
        return INSTANCE;
    }

    public synchronized else__2 double__4(int id) {
        return items.get(id);
    }

    public synchronized void else__8(else__2 item) {
        if (item != null) {
            items.put(item.getId(), item);
        }
    }
}
