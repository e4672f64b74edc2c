/*
 * Status entry that reports the outcome of channel attribution under the tag ACTION and formats it
 * through describe.
 */
package app.withdraw.channel.action.report;

import app.withdraw.channel.ChannelConfig;
import app.status.StatusSource;

public class ActionResultReport extends StatusSource {

    public ActionResultReport(ChannelConfig actionReport) {
        super();
        tag = "ACTION";
        this.actionReport = actionReport;
    }

    public String errorMsg;

    /**
     * Defaults to false, so a report never marked successful describes itself as FAIL with
     * errorMsg printed as null.
     */
    public boolean success;

    public ChannelConfig actionReport; // 归因上报上来

    @Override
    public String describe() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("【");
        buffer.append(tag);
        buffer.append("】");
        buffer.append("\n");
        buffer.append("Status：");
        buffer.append(success ? "SUCCESS" : "FAIL");
        buffer.append("\n");

        if (!success) {
            buffer.append("errorMsg：");
            buffer.append(errorMsg);
            buffer.append("\n");
        }
        // The config text is appended only when a non-null config was passed to the constructor.
        if (actionReport != null) {
            buffer.append(actionReport.toString());
        }
        return buffer.toString();
    }
}
