// Stand-in for the AnyThink (TopOn) ad SDK: one served own-ad record (size, placement, expiry), read when tracking urls are built.
package com.anythink.core.common.adtracking;

public class AdRecord extends AdSize {
}
