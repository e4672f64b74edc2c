/*
 * ChatOption holds a text with its kind, order and level as public fields.
 */
package com.lanlevio.cleaner.scan.chat;

public class ChatOption {
    public String text;
    public int order;
    public int kind;
    public int level;

    public ChatOption(int kind, int order, String text, int level) {
        this.kind = kind;
        this.order = order;
        this.text = text;
        this.level = level;
    }
}
