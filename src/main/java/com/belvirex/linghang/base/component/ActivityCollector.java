package com.belvirex.linghang.base.component;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the open activities (added in onCreate, removed in onDestroy) so they can all be
 * finished at once, e.g. when the login expires.
 */
public class ActivityCollector {
    private static final ActivityCollector sInstance = new ActivityCollector();
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every recorded activity that is not already finishing. Works on a copy, because
     * finishing can remove entries.
     */
    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : copy) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
