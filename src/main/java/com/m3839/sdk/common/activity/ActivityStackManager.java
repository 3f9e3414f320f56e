/*
 * Tracks live activities in the order they were added, so the last entry is the newest. A lazily
 * created singleton holds the stack. BaseActivity adds itself in onCreate and removes itself
 * through finishActivity in onDestroy, while the finish methods close entries by position or by
 * class. Only instance creation is synchronized; the stack itself has no locking.
 */
package com.m3839.sdk.common.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 管理类
 */
public class ActivityStackManager {
    public static final String TAG = "ActivityStackManager";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ActivityStackManager sInstance;
    private Stack<Activity> mActivityStack;

    private ActivityStackManager() {
        mActivityStack = new Stack<>();
    }

    public static ActivityStackManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 加入列表
     */
    public void addActivity(Activity activity) {
        // Duplicates are not checked; adding the same activity twice leaves two entries.
        mActivityStack.add(activity);
    }

    /**
     * 移除列表
     */
    public void removeActivity(Activity activity) {
        if (activity != null && mActivityStack.contains(activity)) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * 当前 Activity
     */
    public Activity getCurrentActivity() {
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            return mActivityStack.lastElement();
        }
        return null;
    }

    public Activity getActivity(Class<?> cls) {
        if (mActivityStack != null) {
            for (Activity activity : mActivityStack) {
                // This is an exact class match, so subclasses of cls are skipped, and the oldest
                // match from the bottom is returned.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 当前 Activity
     */
    public void finishCurrentActivity() {
        // On an empty stack lastElement throws NoSuchElementException. The entry is not removed
        // here; a BaseActivity removes itself later in onDestroy.
        Activity activity = mActivityStack.lastElement();
        activity.finish();
    }

    /**
     * 上个 Activity
     */
    public void finishPreActivity() {
        if (mActivityStack!=null && mActivityStack.size() > 1) {
            // size - 2 is the entry just below the top: with [A, B, C] this finishes B, which
            // stays listed until its own removal.
            Activity activity = mActivityStack.get(mActivityStack.size() - 2);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 指定activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null && mActivityStack.contains(activity)) {
            // Removing first means a later call for the same activity, such as the one from
            // BaseActivity.onDestroy, fails the contains check and does nothing.
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 指定activity
     */
    public void finishActivity(Class<?> cls) {
        if (mActivityStack != null) {
            // 遍历副本，finishActivity 会从栈中移除
            for (Activity activity : new ArrayList<>(mActivityStack)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * finish所有Activity
     */
    public void finishAllActivity() {
        // Finishes entries from bottom to top, then clears them all at once, so later onDestroy
        // calls find nothing to remove.
        for (Activity activity : mActivityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityStack.clear();
    }

    @SuppressWarnings("rawtypes")
	public void removeAboveActivities(Class cls) {
        Activity item = null;
        // Pops from the top and finishes each non-matching activity, holding the first match in
        // item and pushing it back on the next pass. With [A, X, B, C] and cls X, C and B are
        // finished and the stack ends as [A, X]; with no match the stack ends empty.
        while (true) {
            try {
                // Stops at the topmost activity of cls, so those below it stay.
                if (mActivityStack.size() <= 0 || item != null) {
                    if (item != null) {
                        mActivityStack.add(item);
                    }
                    return;
                }
                Activity pop = mActivityStack.pop();// 弹出栈顶
                if (pop.getClass().equals(cls)) {
                    item = pop;
                } else {
                    pop.finish();
                }
            } catch (Exception e) {
                // An exception ends the loop early, leaving any entries not yet popped in place.
                return;
            }
        }
    }

    /**
     * 获取栈内activity数量
     */
    public int getAliveActivities() {
        // The count includes activities that are finishing but not yet removed.
        return mActivityStack.size();
    }

}
