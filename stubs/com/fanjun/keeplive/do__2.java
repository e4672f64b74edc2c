// Stand-in for the KeepLive keep-alive library (fanjun), under the name the code calls: callbacks of the live-wallpaper step (do__4 = started, else__5 = ended).
package com.fanjun.keeplive;

public interface do__2 {
    void do__4();

    void else__5();
}
