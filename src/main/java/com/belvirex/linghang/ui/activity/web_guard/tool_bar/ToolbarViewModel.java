/*
 * Backs the web guard toolbar with a bound title text and passes back clicks to a weakly held
 * navigator.
 */
package com.belvirex.linghang.ui.activity.web_guard.tool_bar;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import com.belvirex.basic.arch.mvvm.IViewModel;
import com.belvirex.basic.util.ResourceUtil;

import java.lang.ref.WeakReference;

/**
 * 工具栏 ViewModel
 */
public class ToolbarViewModel extends BaseObservable implements IViewModel<ToolbarNavigator> {
	private WeakReference<ToolbarNavigator> mToolbarNavigator;
	public final ObservableField<String> title = new ObservableField<>();

	public ToolbarViewModel() {
	}

	public ToolbarViewModel(int title) {
		setTitle(title);
	}

	@Override
	public void initialize() {
	}

	public void setTitle(int resId) {
		// Resolves the resource id to text through ResourceUtil, then sets the bound title field.
		setTitle(ResourceUtil.getString(resId));
	}

	private void setTitle(String title) {
		this.title.set(title);
	}

	/**
	 * 返回事件
	 */
	public final void onBackClick() {
		// Both checks are needed: the reference itself is null until setNavigator runs, and after
		// that the navigator may have been collected.
		if (mToolbarNavigator != null && mToolbarNavigator.get() != null) {
			mToolbarNavigator.get().onBackPress();
		}
	}

	@Override
	public void setNavigator(ToolbarNavigator navigator) {
		mToolbarNavigator = new WeakReference<>(navigator);
	}
}
