/*
 * Shows the cleaning list for one chat app as a RecyclerView backed by the activity's
 * ChatCleanerViewModel. The first row is a header that sums two group sizes, lets the user tick or
 * untick each group, and posts the ticked group ids to viewModel.typeList when the clean button is
 * pressed. The other rows are either a plain title or one category each, showing its icon, text
 * and size; tapping a category posts its id to viewModel.cleanCount. Expanded and checked state
 * lives in adapter fields shared by all holders, and toggling a checkbox rebinds every row so the
 * header recomputes its totals.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.v.widget.WaveTextView;
import com.lib.common.base.interface_.MultiTypeAdapter;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ChatCleanAdapter extends MultiTypeAdapter {

    private static final String TAG = "ChatCleanerAdapter";

    /**
     * Row view types returned for the beans; onCreateViewHolder picks the layout and holder from
     * them.
     */
    public static final int TYPE_ONE_KEY_CLEAN = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_NORMAL_CLEAN = 3;

    private Activity activity;
    private ChatCleanerViewModel viewModel;
    /**
     * These flags belong to the adapter, not to a holder, so a recycled or rebound header reads
     * the same values; all start true.
     */
    private boolean isExpanded = true;
    private boolean junkChecked = true;
    private boolean cacheChecked = true;

    public ChatCleanAdapter(FragmentActivity activity
    ) {
        this.activity = activity;
        // The view model is scoped to the activity, so fragments of the same activity that ask for
        // it share this instance and its item list.
        this.viewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);

        // The header bean is inserted at index 0 before setBeans, so it is part of the list the
        // adapter is given and sits in the first row. A view model kept across a re-creation of
        // the activity holds it already.
        if (this.viewModel.getItems().isEmpty()) {
            this.viewModel.addItemAt(0, createEmptyBean(TYPE_ONE_KEY_CLEAN));
        }
        // The adapter reads the view model's list, so items added to the view model show up after
        // refresh.
        setBeans(this.viewModel.getItems());
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneKeyCleanHolder) {
            OneKeyCleanHolder cleanHolder = ((OneKeyCleanHolder) holder);
            cleanHolder.bindData();
        } else if (holder instanceof NormalCleanHolder) {
            // Title rows fall through both branches and are bound to nothing; normal rows need an
            // Integer bean, or the cast throws.
            ViewBean viewBean = getBean(position);
            if (viewBean != null) {
                int category = (int) viewBean.getBean();
                NormalCleanHolder cleanHolder = ((NormalCleanHolder) holder);
                cleanHolder.bindCategory(category);
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types leave holder null.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_ONE_KEY_CLEAN:
                view = LayoutInflater.from(activity).inflate(R.layout.item_chat_one_key_clean, parent, false);
                holder = new OneKeyCleanHolder(view);
                break;
            case TYPE_TITLE:
                view = LayoutInflater.from(activity).inflate(R.layout.item_chat_normal_clean_title, parent, false);
                // Title rows need no fields, so an empty anonymous holder wraps the inflated view.
                holder = new RecyclerView.ViewHolder(view) {
                };
                break;
            case TYPE_NORMAL_CLEAN:
                view = LayoutInflater.from(activity).inflate(R.layout.item_chat_normal_clean, parent, false);
                holder = new NormalCleanHolder(view);
                break;
        }
        return holder;
    }

    private void trackCleanClick() {
        String eventName = null;
        // 1: WeChat, 2: QQ
        switch (viewModel.getCleanType()) {
            case 1:
                eventName = "click_wechat_clean_btn";
                break;
            case 2:
                eventName = "click_qq_clean_btn";
                break;
        }
        // Any clean type other than the two cases sends no event.
        if (eventName != null) {
            EventBuilder.create(eventName).send();
        }
    }

    private void trackCategoryClick(int category) {
        String eventName = null;
        // 1: WeChat, 2: QQ
        switch (viewModel.getCleanType()) {
            case 1:
                eventName = "click_wechat_category";
                break;
            case 2:
                eventName = "click_qq_category";
                break;
        }
        // The category id is sent as a string property of the event.
        if (eventName != null) {
            EventBuilder.create(eventName).put("category", String.valueOf(category)).send();
        }
    }

    /**
     * One category row; bindCategory must run before a tap, since the tap reports the stored
     * categoryType.
     */
    class NormalCleanHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView iconIv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.tv_desc)
        TextView descTv;
        @BindView(R.id.tv_size)
        TextView sizeTv;

        private int categoryType;

        public NormalCleanHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void selectCategory() {
            // postValue hands the value to the main thread later, so observers see it after this
            // click returns, and only the last of several quick posts may be delivered.
            viewModel.cleanCount.postValue(categoryType);
            trackCategoryClick(categoryType);
        }

        @OnClick({R.id.root})
        @SensorsDataInstrumented
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.root:
                    selectCategory();
                    break;
            }
            // Runs after the switch for every tap, so analytics sees the click whether or not a
            // case matched.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void bindCategory(int group) {
            categoryType = group;
            int imgResId = 0;
            int nameResId = 0;
            int descResId = 0;
            // An id outside these cases leaves all three resource ids at 0, which clears the icon
            // and shows empty name and description.
            switch (group) {
                case 4:
                    imgResId = R.drawable.ic_wechatclean_list_img;
                    nameResId = R.string.cleaner_category_image_name;
                    descResId = R.string.cleaner_category_image_desc;
                    break;
                case 5:
                    imgResId = R.drawable.ic_wechatclean_list_video;
                    nameResId = R.string.cleaner_category_video_name;
                    descResId = R.string.cleaner_category_video_desc;
                    break;
                case 6:
                    imgResId = R.drawable.ic_wechatclean_list_yuyin;
                    nameResId = R.string.cleaner_category_voice_name;
                    descResId = R.string.cleaner_category_voice_desc;
                    break;
                case 3:
                    imgResId = R.drawable.ic_wechatclean_list_file;
                    nameResId = R.string.cleaner_category_file_name;
                    descResId = R.string.cleaner_category_file_desc;
                    break;
                case 7:
                    imgResId = R.drawable.ic_wechatclean_list_doge;
                    nameResId = R.string.cleaner_category_emoji_name;
                    descResId = R.string.cleaner_category_emoji_desc;

                    break;
            }
            iconIv.setImageResource(imgResId);
            CharSequence nameStr = nameResId > 0 ? activity.getText(nameResId) : "";
            CharSequence descStr = descResId > 0 ? activity.getText(descResId) : "";
            nameTv.setText(nameStr);
            descTv.setText(descStr);

            // The size comes from the view model at bind time, so a change there shows only after
            // the row is rebound, for example through refresh.
            long groupSize = viewModel.getGroupSize(group);
            String size = FileUtils.formatFileSize(groupSize);
            sizeTv.setText(size);
        }
    }

    /**
     * Rebinds every row, which makes the header recompute its sizes from the view model.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Header row with totals, the clean button and two checkable groups.
     */
    class OneKeyCleanHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_total_size)
        TextView totalSizeTv;
        @BindView(R.id.tv_selected_size)
        TextView selectedSizeTv;
        @BindView(R.id.tv_one_key_clean)
        WaveTextView oneKeyCleanTv;


        @BindView(R.id.lay_head)
        ViewGroup headLay;
        @BindView(R.id.lay_junk)
        ViewGroup junkLay;
        @BindView(R.id.lay_cache)
        ViewGroup cacheLay;

        @BindView(R.id.tv_junk_size)
        TextView junkSizeTv;
        @BindView(R.id.tv_cache_size)
        TextView cacheSizeTv;


        @BindView(R.id.iv_junk_check)
        ImageView junkCheckIv;
        @BindView(R.id.iv_cache_check)
        ImageView cacheCheckIv;

        @BindView(R.id.iv_more)
        ImageView moreIv;

        public OneKeyCleanHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Shows zero sizes and a disabled button until bindData runs.
            resetSizes();
        }

        /**
         * One handler serves all four views, told apart by id; the clean button has a further
         * throttle inside cleanSelected.
         */
        @OnClick({R.id.lay_head, R.id.lay_junk, R.id.lay_cache, R.id.tv_one_key_clean})
        @SensorsDataInstrumented
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lay_head:
                    toggleExpanded();
                    break;
                case R.id.tv_one_key_clean:
                    cleanSelected();
                    break;
                case R.id.lay_junk:
                    toggleJunkChecked();
                    break;
                case R.id.lay_cache:
                    toggleCacheChecked();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * The flag is flipped first, so the branch shows the new state: from expanded, one tap
         * hides both group rows and turns the arrow.
         */
        private void toggleExpanded() {
            isExpanded = !isExpanded;
            if (isExpanded) {
                junkLay.setVisibility(View.VISIBLE);
                cacheLay.setVisibility(View.VISIBLE);
                rotateArrowDown();
            } else {
                junkLay.setVisibility(View.GONE);
                cacheLay.setVisibility(View.GONE);
                rotateArrowUp();
            }
        }


        private void rotateArrowDown() {
            RotateAnimation rotate = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            // fillAfter keeps the arrow at its end angle after the 300 ms animation, since the
            // animation does not change the view's own rotation.
            rotate.setFillAfter(true);
            moreIv.startAnimation(rotate);
        }

        private void rotateArrowUp() {
            RotateAnimation rotate = new RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            moreIv.startAnimation(rotate);
        }

        private void resetSizes() {
            totalSizeTv.setText("0B");
            updateSelectedSize(0);
        }

        /**
         * Writes the same formatted size into the label and the button text.
         */
        private void updateSelectedSize(long size) {
            String formatSize = FileUtils.formatFileSize(size);
            selectedSizeTv.setText(activity.getString(R.string.cleaner_selected_size, formatSize));
            oneKeyCleanTv.setText(activity.getString(R.string.cleaner_one_key_clean_btn, formatSize));
            // A zero selection dims the button to 40% and disables it, so it cannot be pressed
            // with nothing to clean.
            if (size > 0) {
                oneKeyCleanTv.setAlpha(1f);
                oneKeyCleanTv.setEnabled(true);
            } else {
                oneKeyCleanTv.setAlpha(0.4f);
                oneKeyCleanTv.setEnabled(false);
            }
        }

        /**
         * Recomputes the header from the view model: each group counts only if its flag in the
         * view model is set, otherwise its size stays 0.
         */
        public void bindData() {
            long junkSize = 0;
            long cacheSize = 0;
            if (viewModel.imageSelected) {
                junkLay.setVisibility(View.VISIBLE);

                junkSize = viewModel.getGroupSize(1);
                junkSizeTv.setText(FileUtils.formatFileSize(junkSize));
                // An empty group is unticked, and bindData never ticks it again; only a tap can.
                // This keeps an empty group out of the list sent by cleanSelected.
                if (junkSize <= 0) {
                    junkChecked = false;
                }
            }

            if (viewModel.videoSelected) {
                cacheLay.setVisibility(View.VISIBLE);

                cacheSize = viewModel.getGroupSize(2);
                cacheSizeTv.setText(FileUtils.formatFileSize(cacheSize));
                if (cacheSize <= 0) {
                    cacheChecked = false;
                }
            }

            setCheckIcon(junkCheckIv, junkChecked);
            setCheckIcon(cacheCheckIv, cacheChecked);
            // Only ticked groups add to the selection; for example, group 1 at 30 MB ticked and
            // group 2 at 20 MB unticked give a selected size of 30 MB against a total of 50 MB.
            long selectedSize = 0;
            if (junkChecked) {
                selectedSize += junkSize;
            }
            if (cacheChecked) {
                selectedSize += cacheSize;
            }
            // The total counts both groups whether or not they are ticked.
            totalSizeTv.setText(FileUtils.formatFileSize(junkSize + cacheSize));

            updateSelectedSize(selectedSize);

            // Restarted on each bind, which includes each checkbox toggle, since that rebinds all
            // rows.
            oneKeyCleanTv.startWave();
        }

        private void setCheckIcon(ImageView view, boolean checked) {
            view.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        }

        private void toggleJunkChecked() {
            junkChecked = !junkChecked;
            // Rebinding all rows runs bindData again, which redraws the tick icons and recomputes
            // the selected size.
            notifyDataSetChanged();
        }

        private void toggleCacheChecked() {
            cacheChecked = !cacheChecked;
            notifyDataSetChanged();
        }

        private void cleanSelected() {
            // A second press accepted too soon by ClickUtils is dropped here, so the group ids are
            // not posted twice.
            if (!ClickUtils.getInstance().canClick()) {
                return;
            }

            // The ids 1 and 2 match the groups bindData reads with getGroupSize, in the same
            // order.
            ArrayList<Integer> checkedTypeList = new ArrayList<>();
            if (junkChecked) {
                checkedTypeList.add(1);
            }
            if (cacheChecked) {
                checkedTypeList.add(2);
            }
            // With nothing ticked, nothing is posted and no event is sent.
            if (checkedTypeList.size() > 0) {
                viewModel.typeList.postValue(checkedTypeList);
                trackCleanClick();
            }
        }

    }
}
