/*
 * Resizes a given view so its height follows the window's visible display frame, such as when the
 * soft keyboard opens or closes, and offers static helpers for the navigation bar. assistActivity
 * creates an instance whose only link to the app is a global layout listener on the view. On each
 * layout pass it reads the visible frame's bottom edge. When that edge differs from the last
 * recorded value, it sets the view's layout height, minus the status bar when the window is not
 * fullscreen, and requests a new layout.
 */
package com.belvirex.linghang.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class AndroidVirtualKey {
	/**
	 * Stored as the applied height plus the status bar height, so it is comparable with the raw
	 * bottom edge; starting at 0 means the first layout pass resizes unless the bottom edge is 0.
	 */
	private int usableHeightPrevious;
	private View mChildOfContent;
	private ViewGroup.LayoutParams frameLayoutParams;

	public static void assistActivity(Activity activity, View view) {
		// The caller keeps no reference; the instance stays reachable only through the listener
		// registered in the constructor.
		new AndroidVirtualKey(activity, view);
	}

	private AndroidVirtualKey(final Activity context, View childView) {

		mChildOfContent = childView;
		mChildOfContent.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent(context);
			}
		});
		// Read once and mutated on every resize, so the view must already have layout params when
		// assistActivity is called.
		frameLayoutParams = mChildOfContent.getLayoutParams();
	}

	private int getStateBarHeight(final Activity context) {
		int result = 0;
		// getIdentifier returns 0 when the platform has no such dimension, which leaves the height
		// at 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private boolean isStatusBar(final Activity context) {
		int flag = context.getWindow().getAttributes().flags;
		if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
				WindowManager.LayoutParams.FLAG_FULLSCREEN) {// 全屏
			return false;
		} else {// 非全屏
			return true;
		}
	}

	private void possiblyResizeChildOfContent(Activity context) {
		int usableHeightNow = computeUsableHeight();
		// Without this check, requestLayout would trigger another global layout and another
		// resize. With it, the next pass sees the same edge and stops.
		if (usableHeightNow != usableHeightPrevious) {
			int mStateBar = 0;// 状态栏高度

			if (isStatusBar(context)) {
				mStateBar = getStateBarHeight(context);
			}
			if (mStateBar > 0) {
				// Example: bottom edge 1920 with a 72 px status bar gives a height of 1848.
				frameLayoutParams.height = usableHeightNow - mStateBar;
			} else {
				frameLayoutParams.height = usableHeightNow;
			}

			mChildOfContent.requestLayout();

			usableHeightPrevious = frameLayoutParams.height;
			if (isStatusBar(context)) {
				// Adds the status bar back, for example 1848 + 72 = 1920, so the next pass matches
				// the unchanged bottom edge and does nothing.
				usableHeightPrevious += getStateBarHeight(context);
			}
		}

	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Only the bottom is used and the top is not subtracted, so the value still includes the
		// status bar area.
		return r.bottom;
	}

	/**
	 * 获取高度
	 * @param context
	 * @return
	 */
	public static int getVirtualBarHeigh(Context context) {
		int vh = 0;
		android.view.WindowManager windowManager = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			// getRealMetrics is called through reflection and fills dm with the full physical
			// display size, including the navigation bar.
			method.invoke(display, dm);
			// Real height minus the app-usable height, for example 2340 - 2210 = 130; any
			// reflection failure leaves the result at 0.
			vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vh;
	}

	/**
	 * 获取是否存在虚拟按键
	 * @param context
	 * @return
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {

		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// The platform boolean is the starting answer, and stays false when the resource is
		// absent.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			// The system property overrides the resource: "1" means no bar and "0" means a bar. An
			// empty or other value, or an exception while reading it, keeps the resource answer.
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;
	}


}
