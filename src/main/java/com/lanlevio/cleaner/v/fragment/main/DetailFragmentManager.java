/*
 * A process-wide singleton that lets fragments show and remove a detail fragment in MainActivity's
 * fl_fragment_detail container without keeping a strong reference to the activity. setActivity
 * stores the activity. Each operation first checks that reference and does nothing once the
 * activity has been collected or release has run. Transactions use commitAllowingStateLoss, so
 * they do not throw when issued after the activity has saved its state.
 */
package com.lanlevio.cleaner.v.fragment.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.MainActivity;

import java.lang.ref.WeakReference;

public class DetailFragmentManager {

    /**
     * A weak reference, so this singleton does not keep a destroyed MainActivity reachable.
     */
    private WeakReference<MainActivity> activityRef;

    /**
     * showDetailFragment and removeDetailFragment share this tag, so removal finds whatever
     * fragment was last shown.
     */
    private static final String DETAIL_FRAGMENT_TAG = "main_detail_fragment";


    public static DetailFragmentManager getInstance() {
        return DetailFragmentManager.InstanceHolder.INSTANCE;
    }

    public void popBackStack2(){
        if (activityRef != null && activityRef.get() != null) {
            ((AppCompatActivity) activityRef.get()).getSupportFragmentManager().popBackStack();
        }
    }

    public boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null;
    }

    public void removeDetailFragment() {
        if (activityRef != null && activityRef.get() != null) {
            FragmentManager supportFragmentManager = (activityRef.get()).getSupportFragmentManager();
            Fragment detailFragment = supportFragmentManager.findFragmentByTag(DETAIL_FRAGMENT_TAG);
            if (detailFragment != null) {
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                        .remove(detailFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Any previous reference is cleared first, so only the most recent activity is targeted.
     */
    public void setActivity(MainActivity activity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<MainActivity>(activity);
    }

    private DetailFragmentManager() {

    }

    /**
     * Clears only while the referent is still alive. If it has already been collected, activityRef
     * stays a non-null empty reference, which the null-and-get checks elsewhere handle the same
     * way.
     */
    public void release() {
        if (isActivityAlive()) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public void showDetailFragment(Fragment fragment, boolean addToBackStack) {
        if (activityRef != null && activityRef.get() != null) {
            FragmentManager supportFragmentManager = (activityRef.get()).getSupportFragmentManager();
            // A destroyed FragmentManager cannot run transactions, so nothing is attempted.
            if(supportFragmentManager.isDestroyed()){
                return;
            }
            // Both the pop and the following commit are queued, with the pop running first. A
            // detail fragment that an earlier call added to the back stack is therefore popped
            // rather than left stacked under the new one.
            supportFragmentManager.popBackStack();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .replace(R.id.fl_fragment_detail, fragment, DETAIL_FRAGMENT_TAG);
            if(addToBackStack){
                transaction.addToBackStack(null);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, which gives lazy creation
     * that is thread-safe under JVM class-initialization rules.
     */
    private static class InstanceHolder {

        private static final DetailFragmentManager INSTANCE = new DetailFragmentManager();
    }
}
