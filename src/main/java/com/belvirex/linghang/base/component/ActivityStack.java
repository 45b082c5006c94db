/*
 * Keeps one process-wide static stack of open activities, with the newest on top, so callers can
 * finish the top one, look one up by exact class, unwind down to a given class or finish all of
 * them. Every pop goes through finish, which skips null activities and ones already finishing.
 * Activities must be pushed with add for these lookups to see them.
 */
package com.belvirex.linghang.base.component;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.Stack;

public class ActivityStack {

    private static Stack<Activity> activityStack = new Stack();

    public static void add(Activity activity) {
        activityStack.push(activity);
    }

    public static void add(FragmentActivity activity) {
        activityStack.push(activity);
    }

    public static void removeTop() {
        if (!activityStack.empty()) {
            finish( activityStack.pop());
        }
    }

    public static Activity getTop() {
        // Stack.peek throws EmptyStackException when nothing has been added, unlike
        // clearActivityTop, which checks for empty first.
        return activityStack.peek();
    }

    public static Activity find(Class<? extends Activity> clazz) {
        int positon = findPosition(clazz);
        if (positon != -1) {
            return activityStack.get(positon);
        }
        return null;
    }

    private static int findPosition(Class<? extends Activity> clazz) {
        // Scans from the top down, so the newest instance wins; the match is on the exact class,
        // and a subclass does not match. With [A, B, A] and A, the result is 2.
        Object[] objects = activityStack.subList(0, activityStack.size()).toArray();
        int position = objects.length;
        if (clazz != null) {
            for (int i = position - 1; i >= 0; i--) {
                if (clazz == objects[i].getClass()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static Activity clearActivityTop(Class<? extends Activity> clazz) {
        int position = ActivityStack.findPosition(clazz);

        // An unknown or null class finishes every activity and returns null. With [A, B, C, D] and
        // B, D and C are popped and finished, and B is returned.
        if (position == -1) {
            ActivityStack.clearAll();
        } else {
            int currSize = activityStack.size();
            for (int i = currSize - 1; i > position; i--) {
                ActivityStack.finish(activityStack.pop());
            }
        }

        if (activityStack.isEmpty()) {
            return null;
        }

        return activityStack.peek();
    }

    public static void clearAll() {
        while (!activityStack.empty()) {
            finish(activityStack.pop());
        }
    }

    private static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void remove(Activity activity) {
        activityStack.remove(activity);
        // Finishes directly rather than through finish, so the activity is finished even when it
        // was not on the stack.
        activity.finish();
    }

}
