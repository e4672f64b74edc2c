/*
 * Result of the WeChat setup check: describe() prints the tag, then SUCCESS or FAIL from
 * configSuccess, then the detail text.
 */
package app.status;

public class StatusReport extends StatusSource {
    public StatusReport() {
        tag = "WECHAT";
    }
    public boolean configSuccess;
    public String detail;

    @Override
    public String describe() {
        return "【" + tag + "】" + "\n"
                + "config status：" + (configSuccess ? "SUCCESS" : "FAIL")
                + "\n" +
                detail;
    }
}
