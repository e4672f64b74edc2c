/*
 * initParams wires the views, then calls readIntentData before loadIcon and setContentText, so
 * subclasses fill their fields from the intent before the icon and text are drawn. The action
 * button hides itself, calls setTopText, shows the Lottie view and attaches a one-shot end
 * listener. Only then does it call playAnimation. When the animation ends, the header is made
 * transparent, fadeInText changes it, and it fades back in. The close icon finishes the screen at
 * any time.
 */
package app.activity.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseActivity;

/**
 * Base of the notices shown from outside the app (low battery, app installed, app removed): the
 * notice shows its icon and text; its button plays the animation with the "working" header, and
 * the end of the animation fades in the result header.
 */
public abstract class NotifyActivity extends BaseActivity {
    ImageView iconImage;
    TextView headerText;
    TextView contentText;
    LottieAnimationView lottieView;
    TextView actionButton;

    /** Header shown while the animation plays. */
    abstract void setTopText(TextView headerTextView);

    abstract void loadIcon(ImageView iconView);

    /** Result header, faded in when the animation ends. */
    abstract void fadeInText(TextView headerTextView);

    abstract void readIntentData(Intent intent);

    abstract void setContentText(TextView contentTextView);

    abstract void playAnimation(LottieAnimationView lottie);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void initParams(@Nullable Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        iconImage = findViewById(R.id.iv_notify_icon);
        headerText = findViewById(R.id.tv_notify_header);
        contentText = findViewById(R.id.tv_notify_content);
        lottieView = findViewById(R.id.lottie_notify);
        actionButton = findViewById(R.id.tv_notify_action);
        findViewById(R.id.iv_notify_close).setOnClickListener(v -> finish());
        readIntentData(getIntent());
        loadIcon(iconImage);
        setContentText(contentText);
        actionButton.setOnClickListener(v -> startWork());
    }

    private void startWork() {
        // INVISIBLE keeps the button's space, so the layout does not shift, and the hidden button
        // takes no further taps.
        actionButton.setVisibility(View.INVISIBLE);
        setTopText(headerText);
        lottieView.setVisibility(View.VISIBLE);
        // The listener goes on before playAnimation so the end can't be missed.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes every listener on the view, this one included, so the end is handled
                // only once.
                lottieView.removeAllAnimatorListeners();
                // Alpha drops to 0 before the text changes, so the new header appears only through
                // the fade.
                headerText.setAlpha(0f);
                fadeInText(headerText);
                // A 300 ms fade back to full opacity; a ViewPropertyAnimator starts on its own
                // without start().
                headerText.animate().alpha(1f).setDuration(300);
            }
        });
        playAnimation(lottieView);
    }
}
