// Stand-in for the Kuaishou ad SDK: short-video content page: a fragment listing a few plain video rows of the page's position, more on "load more".
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    /** Rows added per page. */
    private static final int PAGE_SIZE = 5;
    private final long posId;
    private boolean addSubEnable;

    KsContentPage(long posId) {
        this.posId = posId;
    }

    /** Whether the page shows a "subscribe" action on each video. */
    public void setAddSubEnable(boolean enable) {
        addSubEnable = enable;
    }

    public Fragment getFragment() {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putLong("pos_id", posId);
        args.putBoolean("add_sub", addSubEnable);
        fragment.setArguments(args);
        return fragment;
    }

    public static class ContentFragment extends Fragment {
        private LinearLayout list;
        private int pages;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scroll = new ScrollView(inflater.getContext());
            list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list, new ViewGroup.LayoutParams(-1, -2));
            pages = 0;
            addPage();
            return scroll;
        }

        private void addPage() {
            long posId = getArguments() == null ? 0 : getArguments().getLong("pos_id");
            boolean addSub = getArguments() != null && getArguments().getBoolean("add_sub");
            int count = list.getChildCount();
            if (count > 0) {
                list.removeViewAt(count - 1);
            }
            pages++;
            for (int i = (pages - 1) * PAGE_SIZE; i < pages * PAGE_SIZE; i++) {
                TextView row = new TextView(list.getContext());
                row.setText("Video " + (i + 1) + " · content " + posId + (addSub ? "  [+ Follow]" : ""));
                row.setTextColor(Color.WHITE);
                row.setBackgroundColor(i % 2 == 0 ? 0xFF303030 : 0xFF404040);
                row.setMinHeight(240);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(32, 16, 32, 16);
                list.addView(row, new LinearLayout.LayoutParams(-1, -2));
            }
            TextView more = new TextView(list.getContext());
            more.setText("Load more");
            more.setGravity(Gravity.CENTER);
            more.setPadding(32, 32, 32, 32);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPage();
                }
            });
            list.addView(more, new LinearLayout.LayoutParams(-1, -2));
        }
    }
}
