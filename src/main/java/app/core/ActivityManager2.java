/*
 * Tracks activities in two static stacks, which the app must feed from its lifecycle callbacks.
 * The created stack holds activities from onActivityCreated until onActivityDestroyed, and the
 * started stack holds them from onActivityStarted2 until onActivityStopped2. Registered listeners
 * hear about each start and stop. Lookups return the most recent entry or the oldest match by
 * class, and finish calls skip activities that are already finishing. The stacks are created
 * lazily, so every reader treats a null stack as empty.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 所有Activity的栈管理
 */
public class ActivityManager2 {
    private static Stack<Activity> createdStack;//创建了的Activity栈
    private static Stack<Activity> startedStack;//开始了的Activity栈

    /**
     * Created on the first addActivityListener call, so it stays null until then.
     */
    private List<ActivityListener> listeners;
    private Application application;

    private ActivityManager2() {
    }

    public static ActivityManager2 getInstance() {
        return ActivityManager2.SingletonHolder.INSTANCE;
    }

    public static Application getApplication() {
        // Returns null until setApplication has been called.
        return getInstance().application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    //初始化
    public void onActivityCreated(Activity activity) {
        if (null == createdStack) {
            createdStack = new Stack<>();
        }
        //加入堆栈
        createdStack.add(activity);
    }

    public void onActivityStarted2(Activity activity) {
        if (null == startedStack) {
            startedStack = new Stack<>();
        }
        startedStack.add(activity);

        //监听器回调
        if (null != listeners) {
            for (ActivityListener listener : listeners) {
                // Listeners are notified after the activity has been pushed, so
                // getTopStartedActivity already returns it inside the callback.
                listener.onActivityStarted(activity);
            }
        }
    }

    public void onActivityStopped2(Activity activity) {
        if (null != activity && null != startedStack) {
            // Stack.remove drops the first matching entry, and a null activity is still passed to
            // the listeners below.
            startedStack.remove(activity);
        }

        //监听器回调
        if (null != listeners) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
    }

    public Activity getTopActivity() {
        if (createdStack != null && !createdStack.empty()) {
            // Returns the most recently created activity that has not yet been destroyed.
            return createdStack.lastElement();
        }
        return null;
    }

    /**
     * 结束当前最上层的Activity
     */
    public void finishTopActivity() {
        if (createdStack != null && !createdStack.empty()) {
            finishActivity(createdStack.lastElement());
        }
    }

    public boolean hasStartedActivities() {
        if (startedStack != null) {
            return !startedStack.isEmpty();
        }
        return false;
    }

    public boolean hasCreatedActivities() {
        if (createdStack != null) {
            return !createdStack.isEmpty();
        }
        return false;
    }

    /**
     * 当前最上层可见任务
     */
    public Activity getTopStartedActivity() {
        if (startedStack != null && !startedStack.empty()) {
            return startedStack.lastElement();
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void onActivityDestroyed(Activity activity) {
        if (activity != null && createdStack != null) {
            createdStack.remove(activity);
        }
    }

    /**
     * 获取指定的Activity
     */
    public Activity getActivity(Class<?> cls) {
        if (createdStack != null) {
            // Iterates from the bottom of the stack, so the oldest instance of the class wins when
            // several exist.
            for (Activity activity : createdStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivityByClass(Class<?> cls) {
        if (createdStack == null) {
            return;
        }
        for (Activity activity : createdStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                // Only the first match, which is the oldest, is finished.
                break;
            }
        }
    }

    /**
     * 获取创建了的Activity数量
     */
    public int getCreatedCount() {
        return createdStack != null ? createdStack.size() : 0;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        if (null == createdStack || createdStack.isEmpty()) {
            return;
        }

        int length = createdStack.size();
        // The size is read once before the loop. finish does not remove entries here; only
        // onActivityDestroyed does.
        for (int i = 0; i < length; ++i) {
            if (null != createdStack.get(i)) {
                finishActivity(createdStack.get(i));
            }
        }
        // The stack is emptied at once, so later onActivityDestroyed calls find nothing to remove.
        createdStack.clear();
    }

    /**
     * Activity状态监听器
     */
    public interface ActivityListener {

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);
    }

    private static class SingletonHolder {
        private static final ActivityManager2 INSTANCE = new ActivityManager2();
    }

    public void removeActivityListener(ActivityListener listener) {
        if (null != listeners && null != listener) {
            listeners.remove(listener);
        }
    }

    public void addActivityListener(ActivityListener listener) {
        if (null == listeners) {
            listeners = new ArrayList<>();
        }
        // Null listeners and duplicates are ignored, so each listener is called once per event.
        if (!listeners.contains(listener) && null != listener) {
            listeners.add(listener);
        }
    }
}
