/*
 * Base type for bindings of the fragment_web_guard layout. It stores an image, three text views
 * and the included title binding, and declares setters for a web guard model and a toolbar model
 * that a subclass implements. Static inflate and bind methods build an instance or attach one to
 * an existing view through DataBindingUtil, using the default component when none is passed.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.activity.web_guard.main.WebGuardViewModel;
import com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel;

public abstract class WebGuarderBinding extends ViewDataBinding {

    @Bindable
    protected WebGuardViewModel mViewModel;
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected ToolbarViewModel mToolBar;
    @NonNull
    public final TitleIncludeNewBinding include2;

    @NonNull
    public final  TextView nextStopBtn ;
    @NonNull
    public final  TextView webGuardFirstTipsTv ;
    @NonNull
    public final  TextView webOpenNoCorrectlyTv ;


    /**
     * Views and the included binding are stored as passed; the included title binding must already
     * exist when this constructor runs.
     */
    protected WebGuarderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                ImageView imageView, TitleIncludeNewBinding include2,
                                 TextView nextStopBtn,
                                TextView webGuardFirstTipsTv,TextView webOpenNoCorrectlyTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.include2 = include2;
        // Makes this binding the container of the include, so rebind requests from the include are
        // routed through this binding.
        setContainedBinding(this.include2);
        this.nextStopBtn = nextStopBtn ;
        this.webGuardFirstTipsTv = webGuardFirstTipsTv;
        this.webOpenNoCorrectlyTv = webOpenNoCorrectlyTv;
    }
    /**
     * Abstract, so the subclass decides how the new model is observed and when views refresh;
     * getViewModel returns what that setter stored in mViewModel.
     */
    public abstract void setViewModel(@Nullable WebGuardViewModel ViewModel);
    @Nullable
    public WebGuardViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Abstract for the same reason; getToolBar returns whatever the subclass stored in mToolBar.
     */
    public abstract void setToolBar(@Nullable ToolbarViewModel ToolBar);
    @Nullable
    public ToolbarViewModel getToolBar() {
        return mToolBar;
    }

    @NonNull
    public static WebGuarderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebGuarderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot,
                                            @Nullable DataBindingComponent component) {
        // Inflates fragment_web_guard and types the result through the explicit type argument;
        // root and attachToRoot follow LayoutInflater's usual rules.
        return DataBindingUtil.<WebGuarderBinding>inflate(inflater, R.layout.fragment_web_guard,
                root, attachToRoot, component);
    }

    @NonNull
    public static WebGuarderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebGuarderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the root view's layout parameters are
        // not resolved against any container.
        return DataBindingUtil.<WebGuarderBinding>inflate(inflater, R.layout.fragment_web_guard,
                null, false, component);
    }

    public static WebGuarderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WebGuarderBinding bind(@NonNull View view,
                                         @Nullable DataBindingComponent component) {
        // The cast assumes the view was inflated from fragment_web_guard.
        return (WebGuarderBinding)bind(component, view, R.layout.fragment_web_guard);
    }


}
