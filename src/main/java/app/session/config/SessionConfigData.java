/*
 * Holds a dialog's texts, icon, theme and flags behind the DialogListener interface. A Builder
 * fills the values and build() copies them through the private constructor; the public no-arg
 * constructor instead leaves every field at its Java default. After creation only title and theme
 * can change, through the interface setters.
 */
package app.session.config;

import download.config.DialogListener;

import org.json.JSONObject;

public class SessionConfigData implements DialogListener {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private String tag;
    private String content;
    private String icon;
    private String iconUrl;
    /**
     * transient keeps payload out of Java serialization, so an instance read back that way has a
     * null payload.
     */
    private transient Object payload;
    private int theme;
    private boolean cancelable;
    private boolean visible;
    private JSONObject extras;
    private JSONObject config;
    @Override
    public String getTitle() {
        return title;
    }
    @Override
    public String getMessage() {
        return message;
    }
    @Override
    public String getPositiveText() {
        return positiveText;
    }
    @Override
    public String getNegativeText() {
        return negativeText;
    }
    @Override
    public String getNeutralText() {
        return neutralText;
    }
    @Override
    public String getTag() {
        return tag;
    }
    @Override
    public String getContent() {
        return content;
    }
    @Override
    public String getIcon() {
        return icon;
    }
    @Override
    public String getIconUrl() {
        return iconUrl;
    }
    @Override
    public Object getPayload() {
        return payload;
    }
    @Override
    public int getTheme() {
        return theme;
    }
    @Override
    public boolean isCancelable() {
        return cancelable;
    }
    @Override
    public boolean isVisible() {
        return visible;
    }
    @Override
    public JSONObject getExtras() {
        return extras;
    }
    @Override
    public JSONObject getConfig() {
        return config;
    }
    /**
     * Copies each field by reference. payload, extras and config have no Builder with-method, so
     * they arrive as null and getPayload, getExtras and getConfig return null.
     */
    private SessionConfigData(Builder builder) {
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.neutralText = builder.neutralText;
        this.tag = builder.tag;
        this.content = builder.content;
        this.icon = builder.icon;
        this.iconUrl = builder.iconUrl;
        this.payload = builder.payload;
        this.theme = builder.theme;
        this.cancelable = builder.cancelable;
        this.visible = builder.visible;
        this.title = builder.title;
        this.extras = builder.extras;
        this.config = builder.config;
    }

    /**
     * Leaves cancelable false, whereas the Builder starts it at true; visible is false on both
     * paths.
     */
    public SessionConfigData() {
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setTheme(int theme) {
        this.theme = theme;
    }

    public static final class Builder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private String tag;
        private String content;
        private String icon;
        private String iconUrl;
        private Object payload;
        private int theme;
        /**
         * A dialog built without withCancelable is cancelable, unlike one made with the no-arg
         * constructor.
         */
        private boolean cancelable = true;
        private boolean visible = false;
        private JSONObject extras;
        private JSONObject config;

        public Builder() {
        }


        public Builder withNeutralText(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public Builder withIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder withPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder withTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder withCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new instance; any later with-call affects only instances built after
         * it.
         */
        public SessionConfigData build() {
            return new SessionConfigData(this);
        }

        /**
         * Accepts and ignores its argument and returns the Builder unchanged, so the call compiles
         * but does not affect the built dialog.
         */
        @Deprecated
        public Builder deprecatedTag(String value) {
            return this;
        }

        /**
         * Ignores its argument the same way and changes nothing.
         */
        @Deprecated
        public Builder deprecatedFlag(boolean value) {
            return this;
        }
    }
}
