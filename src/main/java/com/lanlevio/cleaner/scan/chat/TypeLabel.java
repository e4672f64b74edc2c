/*
 * TypeLabel pairs an int code with a display label, and neither can be changed after construction.
 */
package com.lanlevio.cleaner.scan.chat;

public class TypeLabel {
    private String label;
    private int code;

    public TypeLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
