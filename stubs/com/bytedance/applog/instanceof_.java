// Stand-in for the ByteDance AppLog (Rangers) attribution SDK: logger interface, under the name the code calls.
package com.bytedance.applog;

public interface instanceof_ {
    void else__5(String msg, Throwable throwable);
}
