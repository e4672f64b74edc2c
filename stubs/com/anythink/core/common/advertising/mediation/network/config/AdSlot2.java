// Stand-in for the AnyThink (TopOn) ad SDK: placement settings as far as the adapter loader reads them.
package com.anythink.core.common.advertising.mediation.network.config;

public class AdSlot2 {
    /** Settings of one ad source (network unit) of the placement. */
    public static class AdSourceSettings {
        /** Class of the network adapter that loads the source. */
        public String adapterClassName;
    }
}
