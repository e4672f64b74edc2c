/*
 * Shows a five-cell grid of file categories, each with an icon, a title and a total size, and
 * opens a detail screen for the tapped category. onFinishInflate builds the cells and adapter,
 * then calls observeData to attach observers to the activity-scoped ScanViewModel. Each observer
 * rewrites one cell's text with the formatted total for its category and refreshes only that cell.
 * Until a total arrives, a cell's text is empty and the adapter shows the scanning label instead.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.scan.chat.ChatOption;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentManager;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DeepFuncView extends FrameLayout {
    RecyclerView recyclerView;
    FuncAdapter adapter;
    /**
     * Backing list shared with the adapter. Its fixed order is picture, video, music, file and
     * package at indexes 0 to 4, and the index-based observers in observeData rely on that order.
     */
    private List<ChatOption> items = new ArrayList<>();

    /**
     * Obtained from the activity's ViewModelProvider, so every view or fragment asking the same
     * activity gets this instance.
     */
    ScanViewModel viewModel;

    /**
     * Content is only built in onFinishInflate, which runs when the view is inflated from XML, so
     * a view created in code with this constructor stays empty.
     */
    public DeepFuncView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Must run after items and adapter exist, since every callback indexes items and notifies
     * adapter. It is called at the end of onFinishInflate. Each list observer ignores the emitted
     * list and reads the total from the view model instead.
     */
    private void observeData() {
        viewModel = new ViewModelProvider(getActivity()).get(ScanViewModel.class);
        viewModel.groups.observe(getActivity(), groupBeanList -> {
            String size = FileUtils.formatFileSize(viewModel.getTotalSize(1));
            // Index 4 is the package cell, added with level 1, so the total for category 1 lands
            // there.
            items.get(4).text = size;
            adapter.notifyItemChanged(4);
        });

        viewModel.documentFiles.observe(getActivity(), chatItems -> {
            String size = FileUtils.formatFileSize(viewModel.getTotalSize(7));
            items.get(3).text = size;
            adapter.notifyItemChanged(3);
        });

        viewModel.audioFiles.observe(getActivity(), chatItems -> {
            String size = FileUtils.formatFileSize(viewModel.getTotalSize(5));
            items.get(2).text = size;
            adapter.notifyItemChanged(2);
        });

        viewModel.videoFiles.observe(getActivity(), chatItems -> {
            String size = FileUtils.formatFileSize(viewModel.getTotalSize(6));
            items.get(1).text = size;
            adapter.notifyItemChanged(1);
        });

        viewModel.imageFiles.observe(getActivity(), chatItems -> {
            String size = FileUtils.formatFileSize(viewModel.getTotalSize(8));
            items.get(0).text = size;
            adapter.notifyItemChanged(0);
        });

        // Matches cells by level rather than by index. For example, a value of 5 updates the music
        // cell at index 2 with getTotalSize(5). A value that no cell's level matches changes
        // nothing.
        viewModel.resultType.observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                for (int i = 0; i < items.size(); i++) {
                    ChatOption chatOption = items.get(i);
                    if (chatOption.level == integer) {
                        chatOption.text = FileUtils.formatFileSize(viewModel.getTotalSize(integer));
                        adapter.notifyItemChanged(i);
                    }
                }

            }
        });
    }

    /**
     * Throws ClassCastException when the context is not itself an AppCompatActivity.
     */
    private AppCompatActivity getActivity() {
        return (AppCompatActivity) getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adds the layout as children of this view, which is why recycler_view2 can be found on
        // the next line.
        inflate(getContext(), R.layout.fragment_deep_function, this);
        recyclerView = findViewById(R.id.recycler_view2);

        // The fourth argument is the level, matched against resultType and passed to getTotalSize.
        // The empty text makes the cell show the scanning label until a total is delivered.
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_img, R.string.deep_function_picture, "", 8));
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_video, R.string.deep_function_video, "", 6));
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_music, R.string.deep_function_music, "", 5));
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_file, R.string.deep_function_file, "", 7));
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_apk, R.string.deep_function_pkg, "", 1));

        adapter = new FuncAdapter(getContext(), R.layout.item_deep_func, items);
        // Five columns, so all five cells share a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);

        // Dispatches on order, the title string resource that convert also displays, so each title
        // maps to exactly one open method.
        adapter.setOnItemClickListener((position, item) -> {
            switch (item.order) {
                case R.string.deep_function_file:
                    openFiles();
                    break;
                case R.string.deep_function_music:
                    openMusic();
                    break;
                case R.string.deep_function_picture:
                    openPictures();
                    break;
                case R.string.deep_function_pkg:
                    openApk();
                    break;
                case R.string.deep_function_video:
                    openVideos();
                    break;
            }
        });
        observeData();
    }

    public DeepFuncView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void openPictures() {
        // The category number 8 here matches the picture cell's level.
        DetailFragmentManager.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("图片管理", 8), true);
    }

    private void openMusic() {
        DetailFragmentManager.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("音乐管理", 5), true);
    }

    private void openApk() {
        // The package cell opens its own fragment type instead of DeepFileDetailFragment and
        // passes no category number.
        DetailFragmentManager.getInstance().showDetailFragment(ApkFileDetailFragment.newInstance(), true);
    }

    private void openVideos() {
        DetailFragmentManager.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("视频管理", 6), true);
    }

    private void openFiles() {
        DetailFragmentManager.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("文档管理", 7), true);
    }

    /**
     * Binds one ChatOption per cell: kind becomes the icon, order becomes the title, and text
     * becomes the size line.
     */
    private class FuncAdapter extends BaseRecyclerAdapter<ChatOption> {
        public FuncAdapter(Context context, int layoutId, List<ChatOption> items) {
            super(context, layoutId, items);
        }


        @Override
        public void convert(CommonViewHolder holder, ChatOption chatOption) {
            holder.setImageResource(R.id.iv_img, chatOption.kind);
            holder.setText(R.id.tv_title, chatOption.order);

            // Empty or null text means no total has been delivered yet, so the scanning
            // placeholder shows instead.
            if (!TextUtils.isEmpty(chatOption.text)) {
                holder.setText(R.id.tv_size, chatOption.text);
            }else {
                holder.setText(R.id.tv_size, R.string.file_scanning);
            }

        }
    }
}
