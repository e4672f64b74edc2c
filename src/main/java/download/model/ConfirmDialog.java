/*
 * Holds the content and behaviour of a confirmation dialog: title, message, button labels, icon,
 * custom view, theme, cancelability and a listener for the user's choice. A Builder collects these
 * values through chained setters that each return the builder, and build() copies every value into
 * the public fields of a new ConfirmDialog. Because those fields are public and not final, code
 * holding the dialog can still change them after build().
 */
package download.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ConfirmDialog {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public Drawable icon;
    /**
     * The constructor always overwrites this initial true with Builder.cancelable, which starts
     * false, so a dialog is cancelable only if setCancelable(true) was called on its builder.
     */
    public boolean cancelable = true;
    public ActionListener listener;
    public View customView;
    public int theme;


    private ConfirmDialog(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.icon = builder.icon;
        this.cancelable = builder.cancelable;
        this.listener = builder.listener;
        this.customView = builder.customView;
        this.theme = builder.theme;
    }

    /**
     * Receives one callback per outcome (positive button, negative button, or cancel), each passed
     * the DialogInterface that raised it.
     */
    public interface ActionListener {
        void onPositive(DialogInterface dialogInterface);
        void onNegative(DialogInterface dialogInterface);
        void onCancel(DialogInterface dialogInterface);
    }

    public static final class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private Drawable icon;
        private boolean cancelable;
        private ActionListener listener;
        /**
         * The builder has no setter for this field, so a custom view is supplied by assigning the
         * public field before build().
         */
        public View customView;
        public int theme;


        /**
         * The context is the only value the constructor requires; every other setting keeps its
         * Java default (null, false or 0) unless a setter supplies it.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
