// Stand-in for the socialbase downloader: one HTTP header.
package com.ss.android.socialbase.downloader.model;

public class StringPair {
    private final String name;
    private final String value;

    public StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
