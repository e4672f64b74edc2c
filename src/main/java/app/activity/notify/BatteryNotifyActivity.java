package app.activity.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.ChargingActivity;

import app.core.ActivityManager2;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;

import ads.config.SuperGuideHolder;

import com.lanlevio.cleaner.function.analytics.EventBuilder;

import java.util.Calendar;

/**
 * 通知栏电量优化界面
 */
public class BatteryNotifyActivity extends NotifyActivity {
    private static final String KEY_BATTERY = "intent_key_battery";
    private int batteryLevel;

    /**
     * Skipped unless the super guide has been shown and the seventh-step guide exists and is
     * enabled. It is also skipped while ChargingActivity is the top started activity.
     */
    public static void scheduleBatteryNotify(Context context, int level) {
        if (!SuperGuideHolder.isSuperGuideShowOnce()) {
            return;
        }
        if (SuperGuideHolder.getSeventhStepGuide() == null) {
            return;
        }
        if (!SuperGuideHolder.getSeventhStepGuide().enabled) {
            return;
        }
        if (ActivityManager2.getInstance().hasStartedActivities()) {
            android.app.Activity topActivity = ActivityManager2.getInstance().getTopStartedActivity();
            if (topActivity instanceof ChargingActivity) {
                return;
            }
        }
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, BatteryNotifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_BATTERY, level);
        // FLAG_ONE_SHOT lets the pending intent fire only once. The alarm is set for the current
        // time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // From KitKat, set() may be deferred, so setExact is used to fire at the given time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    @Override
    void setTopText(TextView headerTextView) {
        headerTextView.setText("正在充电优化中...");
    }

    @Override
    void loadIcon(ImageView iconView) {
    }

    @Override
    void fadeInText(TextView headerTextView) {
        headerTextView.setText("优化完成\n电量使用时间延长");
        EventBuilder.create("show_low_power_result").send();
    }

    @Override
    void readIntentData(Intent intent) {
        // Falls back to 20 when the intent carries no level.
        batteryLevel = intent.getIntExtra(KEY_BATTERY, 20);
        EventBuilder.create("show_low_power").send();
    }

    @Override
    void setContentText(TextView contentTextView) {
        contentTextView.setText(Html.fromHtml(getString(R.string.battery_notify, batteryLevel)));
    }


    @Override
    void playAnimation(LottieAnimationView lottie) {
        lottie.setImageAssetsFolder("lottie/battery_notify/images");
        lottie.setAnimation("lottie/battery_notify/data.json");
        lottie.playAnimation();
        EventBuilder.create("click_low_power_btn").send();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_battery;
    }
}
