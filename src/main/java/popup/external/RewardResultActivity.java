/*
 * Displays a reward amount passed in by the caller and closes with RESULT_OK when its button is
 * tapped. start packs the amount into the launch intent and opens the screen for a result.
 * onCreate reads the amount back into the text view, and the caller sees the outcome in
 * onActivityResult under the request code it chose.
 */
package popup.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.to.tosdk2.R;

import app.wxlogin.PlaceholderActivity;

/**
 * Shows the reward earned outside the app. Closing it returns to the caller's onActivityResult.
 */
public class RewardResultActivity extends PlaceholderActivity {

    private static final String EXTRA_REWARD = "extra_reward_value";

    /**
     * The caller must handle requestCode itself. Leaving by the back key without setResult arrives
     * there as RESULT_CANCELED.
     */
    public static void start(Activity activity, int reward, int requestCode) {
        Intent intent = new Intent(activity, RewardResultActivity.class);
        intent.putExtra(EXTRA_REWARD, reward);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_external_reward_result);
        TextView rewardText = findViewById(R.id.tv_external_reward);
        // A launch intent without the extra shows 0.
        rewardText.setText(getString(R.string.to_external_reward_value, getIntent().getIntExtra(EXTRA_REWARD, 0)));
        findViewById(R.id.btn_external_reward_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
