/*
 * Shows a five-column grid of deep-clean categories, each tile with an icon, a title and a size
 * label. Tapping a tile opens DeepFileDetailFragment with the matching type code, or
 * ApkFileDetailFragment for the apps tile. observeViewModel subscribes to ScanViewModel's LiveData
 * and rewrites the size label of the tile at a fixed index. The order of the items list and the
 * indexes in those observers must therefore agree.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatOption;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentManager;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DeepFuncFragment extends BaseButterKnifeFragment {

    @BindView(R.id.recycler_view2)
    RecyclerView mRecyclerView;

    FuncAdapter adapter;

    /**
     * Positions are fixed: 0 holds type 8, 1 type 6, 2 type 5, 3 type 7 and 4 type 1; the
     * observers index into this list directly.
     */
    private List<ChatOption> items=new ArrayList<>();

    ScanViewModel fileViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deep_function;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // Each option gets an icon, a title string id, an initially empty size text and a type
        // code.
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_img,R.string.deep_function_picture,"",8));//图片
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_video,R.string.deep_function_video,"",6));//视频
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_music,R.string.deep_function_music,"",5));//音乐
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_file,R.string.deep_function_file,"",7));//文件
        items.add(new ChatOption(R.drawable.ic_deepclean_tab3_apk,R.string.deep_function_pkg,"",1));//应用
        adapter = new FuncAdapter(getContext(), R.layout.item_deep_func, items);
        // Five columns put all five tiles in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRecyclerView.setAdapter(adapter);

        // Dispatch keys on item.order, the title string id, not on the position.
        adapter.setOnItemClickListener((position, item) -> {
            switch (item.order) {
                case R.string.deep_function_picture: //图片管理
                    openPictureManager();
                    break;
                case R.string.deep_function_video: //视频管理
                    openVideoManager();
                    break;
                case R.string.deep_function_music: //音乐管理
                    openMusicManager();
                    break;
                case R.string.deep_function_file: //文档管理
                    openDocumentManager();
                    break;
                case R.string.deep_function_pkg: //应用管理
                    openApkManager();
                    break;
                default:
                    break;
            }
        });

        observeViewModel();

    }
    /**
     * The type codes passed here must match the cases loadFiles in DeepFileDetailFragment switches
     * on.
     */
    private void openPictureManager() {
        DetailFragmentManager.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("图片管理", 8), true);
    }
    private void openDocumentManager() {
        DetailFragmentManager.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("文档管理", 7), true);
    }
    private void openMusicManager() {
        DetailFragmentManager.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("音乐管理", 5), true);
    }
    private void openVideoManager() {
        DetailFragmentManager.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("视频管理", 6), true);
    }
    private void openApkManager() {
        DetailFragmentManager.getInstance().showDetailFragment(ApkFileDetailFragment.newInstance(), true);
    }

    private void observeViewModel() {
        // Activity-scoped, so this is the same instance the detail screens read and update.
        fileViewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);

        // The groups LiveData drives the apps tile; the emitted value is ignored and the total is
        // recomputed for type 1.
        fileViewModel.groups.observe(this, tips -> {
            String size = FileUtils.formatFileSize(fileViewModel.getTotalSize(1));
            items.get(4).text = size;
            adapter.notifyItemChanged(4);
        });

        // Each list observer ignores the emitted list, formats getTotalSize for its own type and
        // refreshes only that tile.
        fileViewModel.documentFiles.observe(this, chatItems -> {
            String size = FileUtils.formatFileSize(fileViewModel.getTotalSize(7));
            items.get(3).text = size;
            adapter.notifyItemChanged(3);
        });

        fileViewModel.audioFiles.observe(this, chatItems -> {
            String size = FileUtils.formatFileSize(fileViewModel.getTotalSize(5));
            items.get(2).text = size;
            adapter.notifyItemChanged(2);
        });

        fileViewModel.videoFiles.observe(this, chatItems -> {
            String size = FileUtils.formatFileSize(fileViewModel.getTotalSize(6));
            items.get(1).text = size;
            adapter.notifyItemChanged(1);
        });

        fileViewModel.imageFiles.observe(this, chatItems -> {
            String size = FileUtils.formatFileSize(fileViewModel.getTotalSize(8));
            items.get(0).text = size;
            adapter.notifyItemChanged(0);
        });

        // Matches the emitted type against each option's level and refreshes every tile whose
        // level equals it, whichever list changed.
        fileViewModel.resultType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                for (int i = 0; i < items.size(); i++) {
                    ChatOption item = items.get(i);
                    if (item.level == integer) {
                        item.text = FileUtils.formatFileSize(fileViewModel.getTotalSize(integer));
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });

    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fills each tile: the icon from kind, the title from order and the size label from text.
     */
    private class FuncAdapter extends BaseRecyclerAdapter<ChatOption> {

        public FuncAdapter(Context context, int layoutId, List<ChatOption> items) {
            super(context, layoutId, items);
        }

        @Override
        public void convert(CommonViewHolder holder, ChatOption item) {
            holder.setImageResource(R.id.iv_img, item.kind);
            holder.setText(R.id.tv_title, item.order);
            holder.setText(R.id.tv_size, item.text);
        }

    }

}
