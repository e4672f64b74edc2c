/*
 * ChatInfo defines the numbered chat-app types, of which 1 and 2 are WECHAT and QQ, and pairs such
 * an id with a name.
 */
package com.lanlevio.cleaner.scan.chat;

public class ChatInfo {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_FOURTH = 4;

    private int id;
    private String name;

    public ChatInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
