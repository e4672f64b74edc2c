// Stand-in for the AnyThink (TopOn) ad SDK: the request data of a served own ad.
package com.anythink.core.common.adtracking;

public class v {
}
