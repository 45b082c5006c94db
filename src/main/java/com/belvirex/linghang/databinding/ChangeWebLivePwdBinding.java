/*
 * Declares the binding for the fragment_change_weblive_pwd layout: the views it keeps by
 * reference, the included title binding, and two bindable variables, a toolbar model and a
 * password-change view model. A concrete subclass supplies the variable setters and the binding
 * logic, while the static inflate and bind methods create or attach an instance through
 * DataBindingUtil with the default or a given binding component.
 */
package com.belvirex.linghang.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.belvirex.linghang.ui.view.ShowEditText;

public abstract class ChangeWebLivePwdBinding extends ViewDataBinding {
  @NonNull
  public final ShowEditText etClearSettingEdittext;

  @NonNull
  public final TitleIncludeNewBinding include2;

  @NonNull
  public final RelativeLayout rlSettingPasswordTips;

  @NonNull
  public final RelativeLayout rlSettingSendTips;

  @NonNull
  public final RelativeLayout rlTitleBg;

  @NonNull
  public final TextView tvSettingButton;

  /**
   * Null until the subclass's setToolBar stores a model; getToolBar returns it as is.
   */
  @Bindable
  protected ToolbarViewModel mToolBar;

  @Bindable
  protected ChangeWebLivePwdViewModel mViewModel;

  /**
   * The view arguments arrive already found in the inflated hierarchy; _localFieldCount tells the
   * base class how many observable slots the subclass will use.
   */
  protected ChangeWebLivePwdBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ShowEditText etClearSettingEdittext, TitleIncludeNewBinding include2,
      RelativeLayout rlSettingPasswordTips, RelativeLayout rlSettingSendTips,
      RelativeLayout rlTitleBg, TextView tvSettingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etClearSettingEdittext = etClearSettingEdittext;
    this.include2 = include2;
    // Ties the included title binding to this one as its container.
    setContainedBinding(this.include2);
    this.rlSettingPasswordTips = rlSettingPasswordTips;
    this.rlSettingSendTips = rlSettingSendTips;
    this.rlTitleBg = rlTitleBg;
    this.tvSettingButton = tvSettingButton;
  }

  /**
   * The implementation stores the model and schedules a rebind so the views pick up its values.
   */
  public abstract void setToolBar(@Nullable ToolbarViewModel toolBar);

  @Nullable
  public ToolbarViewModel getToolBar() {
    return mToolBar;
  }

  public abstract void setViewModel(@Nullable ChangeWebLivePwdViewModel viewModel);

  @Nullable
  public ChangeWebLivePwdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChangeWebLivePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChangeWebLivePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil returns the binding made for this layout id, which is then cast to this
    // type.
    return (ChangeWebLivePwdBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_change_weblive_pwd, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChangeWebLivePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChangeWebLivePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given and nothing is attached, so the caller adds the returned root view
    // itself.
    return (ChangeWebLivePwdBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_change_weblive_pwd, null, false, bindingComponent);
  }

  public static ChangeWebLivePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChangeWebLivePwdBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return (ChangeWebLivePwdBinding)bind(bindingComponent, view, R.layout.fragment_change_weblive_pwd);
  }
}
