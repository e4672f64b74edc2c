// Stand-in for the Baidu Mobads SDK: font size of the content landing page.
package com.baidu.mobads.nativecpu;

public enum CpuLpFontSize {
    REGULAR
}
