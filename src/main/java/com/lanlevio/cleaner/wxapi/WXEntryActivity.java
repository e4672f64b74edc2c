package com.lanlevio.cleaner.wxapi;

/**
 * The name WeChat delivers login results to (<applicationId>.wxapi.WXEntryActivity).
 */
public class WXEntryActivity extends app.wxlogin.entry.WxEntryActivity {
}
