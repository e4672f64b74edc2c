/*
 * Cache configuration that adds one short description string to BaseCacheConfig and reports type
 * code 2 from getType.
 */
package com.anythink.core.common.adtracking;

public final class ShortTextConfig extends BaseCacheConfig {
    private String shortDescription;

    public final String getShortDescription() {
        return this.shortDescription;
    }

    public final void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @Override
    public final int getType() {
        return 2;
    }
}
