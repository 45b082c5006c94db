/*
 * Declares the binding for the fragment_next_step layout: references to its views, among them a
 * content container, a separate network-error container and the included title binding, plus two
 * bindable variables for a toolbar model and a next-step view model. Setters are left to a
 * concrete subclass, and the static factories create or attach an instance through
 * DataBindingUtil.
 */
package com.belvirex.linghang.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;

public abstract class NextStepBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView edPassword;

  @NonNull
  public final TextView edPasswordTips;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TitleIncludeNewBinding include2;

  @NonNull
  public final TextView modifyPassword;

  /**
   * Typed as a plain View, so callers get only View-level operations on it.
   */
  @NonNull
  public final View networkErrorContainer;

  @NonNull
  public final TextView nextStopBtn;

  @NonNull
  public final TextView webGuardFirstTipsTv;

  @NonNull
  public final TextView webOpenNoCorrectlyTv;

  /**
   * Null until the subclass's setToolBar stores a model; getToolBar returns it as is.
   */
  @Bindable
  protected ToolbarViewModel mToolBar;

  @Bindable
  protected NextStepViewModel mViewModel;

  /**
   * Each view argument goes to the matching final field; _localFieldCount is passed to the base
   * class as the number of observable slots.
   */
  protected NextStepBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentContainer, TextView edPassword,
      TextView edPasswordTips, ImageView imageView, TitleIncludeNewBinding include2,
      TextView modifyPassword, View networkErrorContainer, TextView nextStopBtn,
      TextView webGuardFirstTipsTv, TextView webOpenNoCorrectlyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.edPassword = edPassword;
    this.edPasswordTips = edPasswordTips;
    this.imageView = imageView;
    this.include2 = include2;
    // Makes the included title binding a child of this one.
    setContainedBinding(this.include2);
    this.modifyPassword = modifyPassword;
    this.networkErrorContainer = networkErrorContainer;
    this.nextStopBtn = nextStopBtn;
    this.webGuardFirstTipsTv = webGuardFirstTipsTv;
    this.webOpenNoCorrectlyTv = webOpenNoCorrectlyTv;
  }

  public abstract void setToolBar(@Nullable ToolbarViewModel toolBar);

  @Nullable
  public ToolbarViewModel getToolBar() {
    return mToolBar;
  }

  public abstract void setViewModel(@Nullable NextStepViewModel viewModel);

  @Nullable
  public NextStepViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NextStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NextStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates fragment_next_step; with attachToRoot true the new root is added to the given
    // parent.
    return (NextStepBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_next_step, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NextStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NextStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the root element's layout parameters are not resolved against
    // any container.
    return (NextStepBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_next_step, null, false, bindingComponent);
  }

  public static NextStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NextStepBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches to a view already inflated from fragment_next_step instead of inflating a new one.
    return (NextStepBinding)bind(bindingComponent, view, R.layout.fragment_next_step);
  }
}
