/*
 * Shows up to MAX_COUNT screenshot paths, plus one trailing add slot while the list is below the
 * cap. The adapter changes the caller's list in place, or its own empty list if given null. It
 * sends item-level notifications so RecyclerView can animate each change. An optional listener is
 * told when the add slot is tapped and which path was deleted.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.cleaner.R;
import com.lib.common.image.ImageLoaderFacade;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ScreenshotHolder> {
    /**
     * Cap on stored paths. At this size the add slot disappears.
     */
    public static final int MAX_COUNT = 3;
    private List<String> screenshots;
    private Context context;
    private OnScreenshotListener listener;

    public ScreenshotAdapter(Context context, List<String> screenshots) {
        this.context = context;
        // A null list becomes an empty one, so the size checks below never see null.
        this.screenshots = screenshots == null ? new ArrayList<>() : screenshots;
    }

    /**
     * Example: two paths give three rows, the last being the add slot; three paths give exactly
     * three rows.
     */
    @Override
    public int getItemCount() {
        // 如果元素小于3个，就要多出一个添加图片的ImageView
        return screenshots.size() < MAX_COUNT ? screenshots.size() + 1 : screenshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenshotHolder holder, int position) {
        // 调整item之间的间距
        ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first row has no left margin and later rows get 4dp, so the gap appears only between
        // items.
        llp.leftMargin = position == 0 ? 0 : ScreenUtils.dp2px(4.0F);
        holder.itemView.setLayoutParams(llp);

        holder.bind(position);
    }

    @NonNull
    @Override
    public ScreenshotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screenshot, parent, false);
        return new ScreenshotHolder(view);
    }

    /**
     * Counts stored paths only; the add slot is excluded.
     */
    public int getScreenshotCount() {
        return screenshots.size();
    }

    class ScreenshotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_screenshot) ImageView ivScreenshot;
        @BindView(R.id.iv_add) ImageView ivAdd;
        @BindView(R.id.iv_delete) ImageView ivDelete;

        public ScreenshotHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The position just past the last path is the add slot.
            String path = position == screenshots.size() ? null : screenshots.get(position);

            // Listeners are set on every bind, since the same holder may show either a screenshot
            // or the add slot.
            ivAdd.setOnClickListener(this);
            ivDelete.setOnClickListener(this);

            // An empty or null path is drawn as the add slot.
            if (TextUtils.isEmpty(path)) {
                ivScreenshot.setVisibility(View.INVISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
            } else {
                ImageLoaderFacade.getInstance().load(context, path, null, ivScreenshot);
                ivScreenshot.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // The click is handled only when ClickUtils returns true; without a listener nothing
            // happens.
            if (ClickUtils.getInstance().isFastClick()) {
                if (listener == null) {
                    return;
                }
                int id = v.getId();
                if (R.id.iv_add == id) {
                    listener.onAdd();
                } else if (R.id.iv_delete == id) {
                    int position = getAdapterPosition();
                    // A position at or past the list size is the add slot, which has nothing to
                    // delete.
                    if (position >= screenshots.size()) {
                        return;
                    }
                    // The removal is announced before the add slot is re-inserted, so the
                    // positions stay consistent.
                    String path = screenshots.remove(position);
                    notifyItemRemoved(position);
                    // Removing from a full list brings the add slot back at the end.
                    if (screenshots.size() == MAX_COUNT - 1) {
                        notifyItemInserted(screenshots.size());
                    }
                    // Going from one path to none leaves only the add slot, now at row 0, which is
                    // rebound.
                    if (screenshots.isEmpty()) {
                        notifyItemChanged(0);
                    }
                    listener.onDeleted(path);
                }
            }
        }

    }

    public interface OnScreenshotListener {
        void onAdd();
        void onDeleted(String path);
    }

    /**
     * Passing null makes every add and delete tap do nothing.
     */
    public void setListener(OnScreenshotListener listener) {
        this.listener = listener;
    }

    public void addScreenshot(String path) {
        screenshots.add(path);
        // The new path takes index size-1, which moves the add slot down by one, or replaces the
        // add slot when the list becomes full.
        if (screenshots.size() == MAX_COUNT) {
            notifyItemChanged(screenshots.size()-1);
        } else {
            notifyItemInserted(screenshots.size()-1);
        }
        // 当截图是1个时，刷新最后一项
        if (screenshots.size() == 1) {
            // With one path, row 1 is the add slot, so it is rebound.
            notifyItemChanged(screenshots.size());
        }
    }
}
