/*
 * One test walks the withdraw widget through its life on the BaseApplication app. It registers the
 * application with ActivityManager2, places a widget through ShadowAppWidgetManager, calls
 * onEnabled, and checks the added flag both in AdManager and in the "sp_name_withdraw" prefs. It
 * then pushes a WidgetInfo through updateWidget and reads the views inflated for that widget id.
 * Finally it calls onDisabled and expects the flag to be cleared.
 */
package com.to.withdraw.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SharedPrefs;
import com.to.tosdk2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.cloud.upload.AdManager;
import app.core.ActivityManager2;
import app.withdraw.WidgetInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WithdrawWidgetProviderTest {

    /** A placed widget is marked added, and the widget data AdManager fetches lands in its views. */
    @Test
    public void placedWidgetShowsWithdrawProgress() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager2.getInstance().setApplication(app);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the layout and returns the id whose views getViewFor gives back
        // later.
        int id = widgets.createWidget(WithdrawWidgetProvider.class, R.layout.to_widget_withdraw);
        // onEnabled is called directly on a fresh provider instance, as the system does when the
        // first widget is placed.
        new WithdrawWidgetProvider().onEnabled(app);
        assertEquals(true, AdManager.getInstance().hasWidgetAdded());
        assertEquals(true, SharedPrefs.getNamed("sp_name_withdraw").getBoolean("sp_key_has_widget_added"));

        WidgetInfo info = new WidgetInfo();
        info.currentCoin = 3000;
        info.targetCoin = 10000;
        info.totalWithdrawCount = 7;
        // With 3000 of 10000 coins and 7 withdrawals, the texts should match the formatted
        // resources, and the bar should have max 10000 and progress 3000, which is 30%.
        WithdrawWidgetProvider.updateWidget(app, info);

        View view = widgets.getViewFor(id);
        // The expected text is built from the same format resource, so the check compares the
        // filled-in values and not the wording.
        assertEquals(app.getString(R.string.to_wd_widget_coins, 3000, 10000),
                ((TextView) view.findViewById(R.id.tv_widget_coins)).getText().toString());
        assertEquals(app.getString(R.string.to_wd_widget_count, 7),
                ((TextView) view.findViewById(R.id.tv_widget_count)).getText().toString());
        ProgressBar progress = view.findViewById(R.id.pb_widget_progress);
        assertEquals(10000, progress.getMax());
        assertEquals(3000, progress.getProgress());

        new WithdrawWidgetProvider().onDisabled(app);
        assertEquals(false, AdManager.getInstance().hasWidgetAdded());
    }
}
