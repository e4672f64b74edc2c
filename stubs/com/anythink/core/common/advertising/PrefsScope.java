// Stand-in for the AnyThink (TopOn) ad SDK: preference files of the SDK's caps and pacing.
package com.anythink.core.common.advertising;

public enum PrefsScope {
    CAP("anythink_cap"),
    PACING("anythink_pacing");

    private final String fileName;

    PrefsScope(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
