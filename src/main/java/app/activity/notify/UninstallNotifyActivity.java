package app.activity.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.appicon.AppIconCache;
import com.lanlevio.cleaner.function.cache.FileSizeViewModel;
import com.lib.common.utils.FileUtils;

import ads.config.SuperGuideHolder;

import com.lanlevio.cleaner.function.analytics.EventBuilder;

import java.io.File;
import java.util.Calendar;

/**
 * 通知栏卸载残留展示
 */
public class UninstallNotifyActivity extends NotifyActivity {
    private FileSizeViewModel viewModel;

    private long garbageSize;

    private String packageName;

    @Override
    void setTopText(TextView textView) {
        textView.setText("正在清理卸载残留文件...");
    }

    @Override
    protected void initParams(@Nullable Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(FileSizeViewModel.class);
    }

    /**
     * Does nothing unless the super guide has been shown once and the third-step guide exists
     * and is enabled. The activity is launched through an alarm set for the current time.
     */
    public static void scheduleUninstallNotify(Context context, String packageName) {
        if (!SuperGuideHolder.isSuperGuideShowOnce()) {
            return;
        }
        if (SuperGuideHolder.getThirdStepGuide() == null) {
            return;
        }
        if (!SuperGuideHolder.getThirdStepGuide().enabled) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, UninstallNotifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_key_app_name", packageName);
        // FLAG_ONE_SHOT lets the pending intent fire only once.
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
    void fadeInText(TextView headerTextView) {
        // Shows whatever size the LiveData last delivered; this stays 0 if no value has arrived
        // yet.
        headerTextView.setText(FileUtils.formatFileSize(garbageSize) + "垃圾文件已清理");
        EventBuilder.create("show_uninstall_app_result").send();
    }

    @Override
    void readIntentData(Intent intent) {
        packageName = intent.getStringExtra("intent_key_app_name");
        EventBuilder.create("show_uninstall_app").send();
    }

    @Override
    void loadIcon(ImageView iconView) {
        String path = AppIconCache.getIconPath(packageName);
        File file = new File(path);
        // Sets an icon only when a cached icon file exists; otherwise the layout's default image
        // stays.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            iconImage.setImageBitmap(bitmap);
        }
    }

    @Override
    void setContentText(TextView contentTextView) {
        contentTextView.setText(Html.fromHtml(getString(R.string.uninstall_notify, AppIconCache.getLabel(packageName))));
    }

    @Override
    void playAnimation(LottieAnimationView lottie) {
        lottie.setImageAssetsFolder("lottie/pkg_notify/images");
        lottie.setAnimation("lottie/pkg_notify/data.json");
        lottie.playAnimation();
        // The LiveData is static and shared with the install screen. Observing with this activity
        // as owner stops updates once it is destroyed. The observer is registered before
        // calculateSize so the result is received.
        FileSizeViewModel.sizeLiveData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                garbageSize = aLong;
            }
        });
        viewModel.calculateSize(packageName);
        EventBuilder.create("click_uninstall_app_btn").send();
    }
}
