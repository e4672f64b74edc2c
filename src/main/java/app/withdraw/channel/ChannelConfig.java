/*
 * Holds channel attribution settings: the mode in actionType, the channel name, and ids and keys
 * for several SDK back ends. Instances come only from ActionReportBuilder. create() returns an
 * empty builder, and the setters can be called in any order and return the builder for chaining.
 * build() copies every builder field into a new ChannelConfig whose fields stay public and
 * mutable. toString renders the settings for status output and adds the SDK fields only in mode 2.
 */
package app.withdraw.channel;

import androidx.annotation.NonNull;

public final class ChannelConfig {

    /**
     * 渠道归因上报类型 默认为0
     * <p>
     * 0 未使用
     * 1 api归因上报
     * 2 sdk获取归因
     */
    public int actionType;

    /**
     * Channel name; it is null unless the builder's setChannel was called or the field is assigned
     * later.
     */
    public String channel;

    // 今日头条的 appId
    public String jrttAppId;

    //广点通的userActionSetId
    public String gdtUserActionSetId;

    //广点通的密钥
    public String gdtAppSecretKey;

    //快手sdk
    public String kshouAppId;
    public String kshouAppName;

    //拼多多sdk
    public String pddAppId;
    public String pddAppSecret;

    @NonNull
    @Override
    public String toString() {
        // Any actionType other than 1 or 2, such as the default 0 or a value like 3, is labelled
        // as unused.
        String actionDescribe;
        if (actionType == 1) {
            actionDescribe = "API归因";
        } else if (actionType == 2) {
            actionDescribe = "SDK归因";
        } else {
            actionDescribe = "未使用归因";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("actionType:[");
        buffer.append(this.actionType);
        buffer.append("(");
        buffer.append(actionDescribe);
        buffer.append(")]");
        buffer.append("\n");
        buffer.append("channel:[");
        buffer.append(this.channel);
        buffer.append("]");

        // Only in mode 2 are the seven SDK fields appended, one per line, with unset ones printed
        // as null. In mode 1 the output ends after the channel line, e.g. actionType:[1(API归因)]
        // followed by channel:[...].
        if (actionType == 2) {
            //如果是SDK归因模式下才将SDK的业务属性打印出来
            buffer.append("\n");
            buffer.append("jrttAppId:[");
            buffer.append(this.jrttAppId);
            buffer.append("]");
            buffer.append("\n");
            buffer.append("gdtUserActionSetId:[");
            buffer.append(this.gdtUserActionSetId);
            buffer.append("]");
            buffer.append("\n");
            buffer.append("gdtAppSecretKey:[");
            buffer.append(this.gdtAppSecretKey);
            buffer.append("]");
            buffer.append("\n");
            buffer.append("kshouAppId:[");
            buffer.append(this.kshouAppId);
            buffer.append("]");
            buffer.append("\n");
            buffer.append("kshouAppName:[");
            buffer.append(this.kshouAppName);
            buffer.append("]");
            buffer.append("\n");
            buffer.append("pddAppId:[");
            buffer.append(this.pddAppId);
            buffer.append("]");
            buffer.append("\n");
            buffer.append("pddAppSecret:[");
            buffer.append(this.pddAppSecret);
            buffer.append("]");
        }
        return buffer.toString();
    }

    /**
     * Private, so a ChannelConfig can only be made through build(); the values are copied, so
     * later builder changes do not affect a config that is already built.
     */
    private ChannelConfig(ActionReportBuilder builder) {
        this.actionType = builder.actionType;
        this.channel = builder.channel;
        this.jrttAppId = builder.jrttAppId;
        this.gdtUserActionSetId = builder.gdtUserActionSetId;
        this.gdtAppSecretKey = builder.gdtAppSecretKey;
        this.kshouAppId = builder.kshouAppId;
        this.kshouAppName = builder.kshouAppName;
        this.pddAppId = builder.pddAppId;
        this.pddAppSecret = builder.pddAppSecret;
    }

    /**
     * Fluent builder whose setters each overwrite their fields and return this; calling a setter
     * twice keeps the last values.
     */
    public static class ActionReportBuilder {

        /**
         * Public, unlike the other builder fields, so it can also be assigned directly; it
         * defaults to 0.
         */
        public int actionType;

        private String channel;

        // 今日头条的 appId
        private String jrttAppId;

        //广点通的userActionSetId
        private String gdtUserActionSetId;

        //广点通的密钥
        private String gdtAppSecretKey;

        //快手sdk
        private String kshouAppId;
        private String kshouAppName;

        //拼多多sdk
        private String pddAppId;
        private String pddAppSecret;

        /**
         * Private constructor; builders are obtained through create().
         */
        private ActionReportBuilder() {
            super();
        }

        public static ActionReportBuilder create() {
            return new ActionReportBuilder();
        }

        /**
         * 设置拼多多APP参数
         *
         * @param pddAppId     APPId
         * @param pddAppSecret 密钥
         */
        public ActionReportBuilder setPddApp(String pddAppId, String pddAppSecret) {
            this.pddAppId = pddAppId;
            this.pddAppSecret = pddAppSecret;
            return this;
        }

        /**
         * 设置渠道归因类型
         *
         * @param actionType
         */
        public ActionReportBuilder setActionType(int actionType) {
            // No range check is made: any int is stored, and toString treats values other than 1
            // and 2 as unused.
            this.actionType = actionType;
            return this;
        }

        /**
         * 设置今日头条 前提是：激活时 使用sdk归因
         *
         * @param jrttAppId 今日头条的appId
         */
        public ActionReportBuilder setJrttAppId(String jrttAppId) {
            this.jrttAppId = jrttAppId;
            return this;
        }

        /**
         * 设置快手
         *
         * @param appId   applicationId
         * @param appName appName
         */
        public ActionReportBuilder setKshou(String appId, String appName) {
            this.kshouAppId = appId;
            this.kshouAppName = appName;
            return this;
        }

        public ActionReportBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 设置广点通
         *
         * @param userActionSetId 广点通后台生成的用户行为数据源ID
         * @param appSecretKey    广点通后台分配的密钥
         */
        public ActionReportBuilder setGdt(String userActionSetId, String appSecretKey) {
            this.gdtUserActionSetId = userActionSetId;
            this.gdtAppSecretKey = appSecretKey;
            return this;
        }

        /**
         * 构建所设置参数
         */
        public ChannelConfig build() {
            // Each call makes a new, independent ChannelConfig, so one builder can produce several
            // configs.
            return new ChannelConfig(this);
        }
    }
}
