// Stand-in for the AnyThink (TopOn) ad SDK: privacy-policy consent view; shows the policy address and agree / disagree buttons (no page is fetched).
package com.anythink.core.activity.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyPolicyView extends LinearLayout {
    /** Result listener. */
    public interface double__2 {
        /** Agreed. */
        void else__5();

        /** Disagreed. */
        void do__4();

        /** Closed with the consent level: 0 personalised ads, 1 non-personalised ads. */
        void else__6(int result);
    }

    private static final int LEVEL_PERSONALIZED = 0;
    private static final int LEVEL_NONPERSONALIZED = 1;
    private final TextView text;
    private double__2 listener;

    public PrivacyPolicyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(48, 48, 48, 48);
        text = new TextView(context);
        addView(text, new LayoutParams(-1, -2));
        Button agree = new Button(context);
        agree.setText("Agree");
        agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.else__5();
                    listener.else__6(LEVEL_PERSONALIZED);
                }
            }
        });
        addView(agree, new LayoutParams(-1, -2));
        Button disagree = new Button(context);
        disagree.setText("Disagree");
        disagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.do__4();
                    listener.else__6(LEVEL_NONPERSONALIZED);
                }
            }
        });
        addView(disagree, new LayoutParams(-1, -2));
    }

    public void setResultCallbackListener(double__2 listener) {
        this.listener = listener;
    }

    /** Shows the policy at the url. */
    public void else__5(String url) {
        text.setText("Privacy policy: " + url);
    }

    /** Releases the view. */
    public void else__6() {
        listener = null;
    }
}
