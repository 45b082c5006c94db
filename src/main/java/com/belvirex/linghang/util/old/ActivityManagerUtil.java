package com.belvirex.linghang.util.old;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks the player activities so they can be closed from elsewhere (e.g. the floating live
 * window). finishActivity only finishes: the list keeps its order and size while a caller walks
 * it by index, and finished entries are dropped on the next addActivity.
 */
public class ActivityManagerUtil {
    private static final ActivityManagerUtil sInstance = new ActivityManagerUtil();
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity old = iterator.next();
            if (old == null || old.isFinishing()) {
                iterator.remove();
            }
        }
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public List<Activity> getActivities() {
        return mActivities;
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity and forgets them. The process keeps running.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            finishActivity(activity);
        }
        mActivities.clear();
    }
}
