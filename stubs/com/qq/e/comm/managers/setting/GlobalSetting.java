// Stand-in for the GDT (Tencent) ad SDK: answers at once with a placeholder ad; no network.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setChannel(int value) {
    }
}
