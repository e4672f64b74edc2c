/*
 * Hosts two fragments in two containers of one layout and adds them only on a fresh start. Tab
 * clicks switch which container is visible and which tab text is bright.
 */
package do_.default_.instanceof_.extends_.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.to.tosdk2.R;

import app.wxlogin.PlaceholderActivity;

/**
 * Host of the withdraw2 pages: the red-packet page and the phone-card sign-in page, both laid
 * out under the top background image, one shown at a time.
 */
public class WithdrawActivity extends PlaceholderActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawActivity.class));
    }

    private View redPacketPage;
    private View cardPage;
    private TextView redPacketTab;
    private TextView cardTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw2);
        // Added once the content view is set: both pages look up iv_top_bg when their views are created.
        if (savedInstanceState == null) {
            // After a recreation the fragment manager restores both fragments itself, so adding
            // them again would stack duplicates.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_withdraw2_red_packet, new WithdrawRedPacketFragment())
                    .add(R.id.fl_withdraw2_card, new WithdrawCardFragment())
                    .commit();
        }
        redPacketPage = findViewById(R.id.fl_withdraw2_red_packet);
        cardPage = findViewById(R.id.fl_withdraw2_card);
        redPacketTab = findViewById(R.id.tv_tab_red_packet);
        cardTab = findViewById(R.id.tv_tab_card);
        redPacketTab.setOnClickListener(this);
        cardTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click source other than the card tab, which here can only be the red-packet tab,
        // selects the red-packet page.
        boolean card = v.getId() == R.id.tv_tab_card;
        cardPage.setVisibility(card ? View.VISIBLE : View.GONE);
        redPacketPage.setVisibility(card ? View.GONE : View.VISIBLE);
        // The selected tab gets opaque white; the other gets white with alpha 0xB3 (179 of 255,
        // about 70%).
        cardTab.setTextColor(card ? 0xFFFFFFFF : 0xB3FFFFFF);
        redPacketTab.setTextColor(card ? 0xB3FFFFFF : 0xFFFFFFFF);
    }
}
