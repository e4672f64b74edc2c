// Stand-in for the AnyThink (TopOn) ad SDK: base of a network adapter.
package com.anythink.core.common.advertising;

public abstract class AdapterBase {
}
