/*
 * Content of a download prompt dialog. Only the title and theme can be set; everything else is
 * read-only through this interface.
 */
package download.config;

import org.json.JSONObject;

/**
 * The content of a download prompt dialog: texts, icon, theme and extra data.
 */
public interface DialogListener {
    String getTitle();

    void setTitle(String title);

    String getMessage();

    String getPositiveText();

    String getNegativeText();

    String getNeutralText();

    String getTag();

    String getContent();

    String getIcon();

    String getIconUrl();

    Object getPayload();

    int getTheme();

    void setTheme(int theme);

    boolean isCancelable();

    boolean isVisible();

    JSONObject getExtras();

    JSONObject getConfig();
}
