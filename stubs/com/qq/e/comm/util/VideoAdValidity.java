// Stand-in for the GDT (Tencent) ad SDK: validity of a loaded reward video.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, SHOWED, OVERDUE
}
