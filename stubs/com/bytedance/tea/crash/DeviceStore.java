// Stand-in for the ByteDance crash (tea) SDK bundled with the Pangle SDK: keeps the device id once it is known.
package com.bytedance.tea.crash;

public class DeviceStore {
    private volatile String deviceId;

    public void save(String deviceId) {
        this.deviceId = deviceId;
    }

    String get() {
        return deviceId;
    }
}
