/*
 * Base type for bindings of the title_include_new layout. It holds the layout's five views and the
 * toolbar model, and a subclass supplies setToolBar and the binding logic. The static inflate and
 * bind methods create or attach an instance through DataBindingUtil, using the default component
 * when none is passed.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;

public abstract class TitleIncludeNewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout functionFl;
    @NonNull
    public final  TextView functionTv;
    @NonNull
    public final  ImageView returnBack;
    @NonNull
    public final  RelativeLayout titleInclude;
    @NonNull
    public final  TextView titleTv;
    /**
     * Written by a subclass's setToolBar and read back by getToolBar.
     */
    @Bindable
    protected ToolbarViewModel mToolBar;

    /**
     * _localFieldCount is the number of observables the subclass watches; each view is stored as
     * passed, without a null check.
     */
    protected TitleIncludeNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout functionFl, TextView functionTv, ImageView returnBack, RelativeLayout titleInclude, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.functionFl = functionFl;
        this.functionTv = functionTv;
        this.returnBack = returnBack;
        this.titleInclude = titleInclude;
        this.titleTv = titleTv;
    }
    public abstract void setToolBar(@Nullable ToolbarViewModel ToolBar);
    @Nullable
    public ToolbarViewModel getToolBar() {
        return mToolBar;
    }

    @NonNull
    public static TitleIncludeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleIncludeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates the layout and returns its binding, typed through the explicit type argument;
        // root and attachToRoot follow LayoutInflater's usual rules.
        return DataBindingUtil.<TitleIncludeNewBinding>inflate(inflater, R.layout.title_include_new, root, attachToRoot, component);
    }

    @NonNull
    public static TitleIncludeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleIncludeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the root view's layout parameters are
        // not resolved against any container.
        return DataBindingUtil.<TitleIncludeNewBinding>inflate(inflater, R.layout.title_include_new, null, false, component);
    }
    public static TitleIncludeNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    public static TitleIncludeNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Attaches a binding to an already inflated view; the cast assumes the view was inflated
        // from title_include_new.
        return (TitleIncludeNewBinding)bind(component, view, R.layout.title_include_new);
    }



}
