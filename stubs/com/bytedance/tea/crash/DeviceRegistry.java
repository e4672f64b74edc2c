// Stand-in for the ByteDance crash (tea) SDK bundled with the Pangle SDK: no device registration service, so the id is only what was saved.
package com.bytedance.tea.crash;

public class DeviceRegistry {
    private static final DeviceRegistry INSTANCE = new DeviceRegistry();
    private static final DeviceStore STORE = new DeviceStore();

    public static DeviceRegistry getInstance() {
        return INSTANCE;
    }

    public static DeviceStore getDeviceStore() {
        return STORE;
    }

    /** The registration server can't be reached, so there is no id until one was saved. */
    public String getDeviceId() {
        return STORE.get();
    }
}
