/*
 * Asks CpuInfoManager for a content page URL for a channel id and posts the result to cpuInfoUrl
 * for observers. fetchCpuInfoUrl uses a fixed channel and loadCpuInfoUrl takes the channel from
 * the caller; both pass the same app id string.
 */
package com.lanlevio.cleaner.function.cache;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.baidu.mobads.CpuInfoManager;

/**
 * 通过 CpuInfoManager 获取内容页 URL 的 ViewModel。
 */
public class CpuInfoViewModel extends AndroidViewModel {
    public MutableLiveData<String> cpuInfoUrl = new MutableLiveData<>();

    public CpuInfoViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * 获取默认频道（1022）的 URL。
     */
    public void fetchCpuInfoUrl() {
        CpuInfoManager.getCpuInfoUrl(getApplication(), "YOUR_BAIDU_APP_ID", 1022, url -> {
            // postValue works from any thread, so it does not matter which thread the listener is
            // called on.
            cpuInfoUrl.postValue(url);
        });
    }

    /**
     * 获取指定频道的 URL。
     *
     * @param cpuInfoId 频道 ID。
     */
    public void loadCpuInfoUrl(int cpuInfoId) {
        CpuInfoManager.getCpuInfoUrl(getApplication(), "YOUR_BAIDU_APP_ID", cpuInfoId, new CpuInfoManager.UrlListener() {
            @Override
            public void onUrl(String url) {
                cpuInfoUrl.postValue(url);
            }
        });
    }
}
