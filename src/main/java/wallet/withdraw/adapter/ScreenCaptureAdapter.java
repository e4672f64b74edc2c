/*
 * Shows up to three screenshot thumbnails in a RecyclerView, followed by an add slot while fewer
 * than three are held. The adapter changes the image list in place: addImage appends a path, and
 * tapping a thumbnail's delete icon removes it. Each change sends precise notifications so the add
 * slot appears, moves or disappears correctly. Taps on the add icon and completed deletions go to
 * the Listener, and with no listener set every tap is ignored.
 */
package wallet.withdraw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ImageLoader;
import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenCaptureAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<String> images;

    private Listener listener;

    public static final int MAX_COUNT = 3;

    public ScreenCaptureAdapter(Context context, List<String> images) {
        this.context = context;
        // A null list becomes an empty one so later calls need no null checks. A non-null list is
        // kept by reference, so the caller's list sees each add and remove.
        this.images = images == null ? new ArrayList<>() : images;
    }

    @Override
    public int getItemCount() {
        // One extra row is kept for the add slot until the limit: 0 images give 1 row, 2 give 3, 3
        // give 3.
        return images.size() < MAX_COUNT ? images.size() + 1 : images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageHolder.itemView.getLayoutParams();
        // Only row 0 has no left gap. Because the margin depends on position, a row that moves to
        // or from position 0 must be bound again.
        params.leftMargin = position == 0 ? 0 : ScreenUtils.dp2pxRound(4.0F);
        imageHolder.itemView.setLayoutParams(params);
        imageHolder.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.to_recycler_item_screen_capture, parent, false);
        return new ImageHolder(view);
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView screenshotView;
        ImageView addView;
        ImageView deleteView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            screenshotView = itemView.findViewById(R.id.iv_screen_capture);
            addView = itemView.findViewById(R.id.iv_add);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }


        public void bind(int position) {
            // The row just past the last image is the add slot; an empty path string is shown the
            // same way.
            String url = position == images.size() ? null : images.get(position);
            addView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            if (TextUtils.isEmpty(url)) {
                screenshotView.setVisibility(View.INVISIBLE);
                addView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.INVISIBLE);
            } else {
                new ImageLoader().display(screenshotView, url);
                screenshotView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.INVISIBLE);
                deleteView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Rapid repeat taps are dropped. Every exit path still reports the click to analytics
            // tracking.
            if (com.to.base.common.DeviceInfoUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (null == listener) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int id = v.getId();
            if (R.id.iv_add == id) {
                listener.onAddClicked();
            } else if (R.id.iv_delete == id) {
                int position = getAdapterPosition();
                // Ignores taps on the add slot's position or on any index past the list.
                if (position >= images.size()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // With three images there was no add slot. Removing one from 3 leaves 2, so the
                // add slot is inserted at position 2.
                boolean wasFull = images.size() == MAX_COUNT;
                String removedImage = images.remove(position);
                notifyItemRemoved(position);
                if (wasFull) {
                    notifyItemInserted(images.size());
                }
                // Removing the last image slides the add slot to position 0, and it is bound again
                // to lose its margin.
                if (images.isEmpty()) {
                    notifyItemChanged(0);
                }
                listener.onImageDeleted(removedImage);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    public int getImageCount() {
        return images.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Nothing here enforces MAX_COUNT; keeping within it, for example by checking getImageCount,
     * is up to the caller.
     */
    public void addImage(String pathUrl) {
        images.add(pathUrl);
        // At the limit the add slot's row becomes the third image in place, so the row count stays
        // 3.
        if (images.size() == MAX_COUNT) {
            notifyItemChanged(images.size() - 1);
            return;
        }
        notifyItemInserted(images.size() - 1);
        // The first image takes position 0 and pushes the add slot to position 1, which is bound
        // again to gain its left margin.
        if (images.size() == 1) {
            notifyItemChanged(images.size());
        }
    }

    public interface Listener {
        void onImageDeleted(String pathUrl);

        void onAddClicked();
    }
}
