// Stand-in for the GDT (Tencent) ad SDK: SDK marker class (only its name is read).
package com.qq.e.ads.cfg;

public class GDTAD {
}
