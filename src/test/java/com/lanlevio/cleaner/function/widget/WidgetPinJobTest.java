/*
 * Drives the tools list to request a pinned widget, then plays the home screen's part. It creates
 * the widget through the shadow manager and sends the enable broadcast to CleanWidgetProvider. The
 * tools row, WidgetManager and the widget's click action are then checked, in the order the
 * broadcast requires.
 */
package com.lanlevio.cleaner.function.widget;

import static com.lanlevio.cleaner.CleanerTestSupport.homePart;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Job 13: the tools list pins the clean widget; once the home screen holds it the row turns off and the widget opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class WidgetPinJobTest {

    /**
     * Scans the laid-out rows of the tools list for the widget title and returns the first match.
     * It returns null while the list has not bound its rows, so callers poll it through waitFor.
     * Only rows that are attached count, which is why the tall screen qualifier matters.
     */
    private static View widgetAction(MainActivity main) {
        RecyclerView tools = homePart(main, R.id.fragment_tools).findViewById(R.id.rcv);
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView title = tools.getChildAt(i).findViewById(R.id.tv_title);
            if (main.getString(R.string.main_widget_title).contentEquals(title.getText())) {
                return tools.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void widgetPinnedAndShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // With pin requests reported as supported, the row starts out enabled.
        widgets.setRequestPinAppWidgetSupported(true);

        MainActivity main = startMain();
        waitFor(() -> widgetAction(main) != null);
        assertTrue(widgetAction(main).findViewById(R.id.tv_action).isEnabled());
        tap(widgetAction(main));

        // the home screen adds the widget: the provider draws it and reports it
        int id = widgets.createWidget(CleanWidgetProvider.class, R.layout.widget_cleaner_clean);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, CleanWidgetProvider.class));
        // The row's action turns disabled once the widget is known to be added.
        waitFor(() -> !widgetAction(main).findViewById(R.id.tv_action).isEnabled());
        assertTrue(WidgetManager.getInstance().isWidgetAdded());
        // A further pin request returns false once a widget is already added.
        assertFalse(WidgetManager.getInstance().requestPinWidget(app, false));

        // Clicking the widget's root starts an activity, and the application shadow records it as
        // the next started activity.
        widgets.getViewFor(id).findViewById(R.id.widget_cleaner_root).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
