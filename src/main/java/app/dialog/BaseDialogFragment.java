package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Base for fragment dialogs. Only one can show per FragmentManager at a time; later show(fm) calls
 * on that manager wait in a FIFO queue and appear one per dismissal.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Dim behind the dialog, from 0 (none) to 1 (black).
     */
    public final static float DEFAULT_DIM_AMOUNT = 0.6f;
    /**
     * Used as the fragment tag, so each manager finds and reuses at most one added instance per
     * subclass.
     */
    public final String tag;

    /**
     * Key into the static maps, taken from the FragmentManager's hashCode on every showDialog
     * call.
     */
    private int managerId;

    public Activity activity;

    /**
     * Static and shared by every subclass. A queued dialog stays referenced here until it is
     * polled.
     */
    private static HashMap<Integer, LinkedList<BaseDialogFragment>> pendingQueues = new HashMap<>();
    private static HashMap<Integer, BaseDialogFragment> showingDialogs = new HashMap<>();

    protected abstract int getLayoutId();

    public BaseDialogFragment() {
        this.tag = getClass().getSimpleName();
    }

    private void applyWindowParams() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Transparent window so only the layout's own background is drawn.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                final WindowManager.LayoutParams params = window.getAttributes();
                params.width = getWidth();
                params.height = getHeight();
                params.dimAmount = getDimAmount();
                params.gravity = getGravity();
                window.setAttributes(params);
                // A value of 0 or below keeps the default window animation.
                if (getAnimationStyle() > 0) {
                    window.setWindowAnimations(getAnimationStyle());
                }
            }
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }

    @Override
    public void dismiss() {
        // Always allows state loss, so a dismiss after state is saved does not throw.
        dismissAllowingStateLoss();
    }

    public BaseDialogFragment show(FragmentManager fm) {
        return showDialog(fm, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null when the context is not an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before content is added to the window, so it comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutId(), container, false);
        // When true, back key-down is consumed by this listener and never reaches the dialog.
        if (isBackKeyConsumed()) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    return false;
                }
            });
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 从正在显示的列表中移除
        showingDialogs.remove(managerId);
        // 显示对应的队列中的下一个弹窗
        LinkedList<BaseDialogFragment> queue = pendingQueues.get(managerId);
        if (queue != null && !queue.isEmpty()) {
            BaseDialogFragment dialogFg = queue.poll();
            if (dialogFg != null) {
                dialogFg.showDialog(getFragmentManager(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    public BaseDialogFragment showDialog(FragmentManager fragmentManager, boolean canInQueue) {
        try {
            managerId = fragmentManager.hashCode();
            // Flushes earlier commits so a dialog added just before is found by its tag.
            fragmentManager.executePendingTransactions();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // Returns the instance already added. This one is then neither shown nor queued.
            if (fragment != null && fragment.isAdded()) {
                return (BaseDialogFragment) fragment;
            }

            boolean triggerShow = true;
            if (canInQueue) {
                // 判断当前是否有弹窗
                BaseDialogFragment currentDialog = showingDialogs.get(managerId);
                // An entry counts only while still added, so a stale entry lets this dialog show
                // at once.
                if (currentDialog != null && currentDialog.isAdded()) {
                    // 如果有弹窗，则加入到队列中
                    triggerShow = false;

                    LinkedList<BaseDialogFragment> queue = pendingQueues.get(managerId);
                    if (queue == null) {
                        queue = new LinkedList<>();
                        pendingQueues.put(managerId, queue);
                    }
                    queue.add(this);
                }
            }
            if (triggerShow) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(this, tag);
                // Allowed after state is saved, but the add can then be lost when the activity is
                // restored.
                transaction.commitAllowingStateLoss();
                showingDialogs.put(managerId, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean isBackKeyConsumed() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    protected int getAnimationStyle() {
        return 0;
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed.  Fragments start out not hidden; this will
     * be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false otherwise.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {@link Activity#onResume() Activity.onResume} of the containing
     * Activity's lifecycle.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Set a hint to the system about whether this fragment's UI is currently visible
     * to the user. This hint defaults to true and is persistent across fragment instance
     * state save and restore.
     * <p>
     * <p>An app may set this to false to indicate that the fragment's UI is
     * scrolled out of visibility or is otherwise not directly visible to the user.
     * This may be used by the system to prioritize operations such as fragment lifecycle updates
     * or loader ordering behavior.</p>
     *
     * @param isVisibleToUser true if this fragment's UI is currently visible to the user (default),
     *                        false if it is not.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
