// Stand-in for the AnyThink (TopOn) ad SDK: load parameters with own fields of a format.
package com.anythink.core.common;

public class BaseAdConfig extends interface_ {
}
