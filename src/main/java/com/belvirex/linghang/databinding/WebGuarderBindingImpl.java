/*
 * Binds the web-guard screen layout to a WebGuardViewModel and a ToolbarViewModel using the
 * Android data binding library. Setters and observable change callbacks only record bits in
 * mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits, then pushes
 * the tips text, the toolbar model for the included title layout and two click listeners onto the
 * views. Clicks come back through _internalCallbackOnClick and are forwarded to the view model.
 */
package com.belvirex.linghang.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvirex.linghang.R;

/**
 * Implements the click Listener so that both OnClickListener instances can call back here, each
 * with its own source id.
 */
public class WebGuarderBindingImpl extends WebGuarderBinding implements com.belvirex.linghang.generated.callback.OnClickListener.Listener {

    /**
     * Describes six binding slots: slot 0 (the root) contains the title_include_new layout, and
     * that layout's binding lands in slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
                , new String[]{"title_include_new"}
                , new int[]{4}
                , new int[]{com.belvirex.linghang.R.layout.title_include_new});
        // Maps imageView to slot 5 so mapBindings can place it by its id alone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 5);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks root and fills a six-slot array using the two tables above, and the
     * private constructor then unpacks that array.
     */
    public WebGuarderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WebGuarderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable registration ids that onFieldChange handles: 0 toolbar, 1
        // tips field, 2 include, 3 view model. Slots 5 and 4 hold the image view and the included
        // title binding.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[5]
                , (com.belvirex.linghang.databinding.TitleIncludeNewBinding) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, so the views no longer carry
        // binding markers.
        this.mboundView0.setTag(null);
        this.nextStopBtn.setTag(null);
        this.webGuardFirstTipsTv.setTag(null);
        this.webOpenNoCorrectlyTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.belvirex.linghang.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.belvirex.linghang.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x10 and schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone matches every mask in executeBindings
            // (0x1a, 0x11 and 0x10), so one pass refreshes all views. The included binding is
            // invalidated separately.
            mDirtyFlags = 0x10L;
        }
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids 1 and 2 select toolBar and viewModel; any other id returns false so the
        // caller knows it was not handled.
        boolean variableSet = true;
        if (1 == variableId) {
            setToolBar((com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel) variable);
        } else if (2 == variableId) {
            setViewModel((com.belvirex.linghang.ui.activity.web_guard.main.WebGuardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setToolBar(@Nullable com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar) {
        // Registration id 0 moves the listener to the new toolbar model so its changes reach
        // onChangeToolBar. Bit 0x1 then makes executeBindings hand the model to the include.
        updateRegistration(0, ToolBar);
        this.mToolBar = ToolBar;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.belvirex.linghang.ui.activity.web_guard.main.WebGuardViewModel ViewModel) {
        // Uses registration id 3 and bit 0x8; a new view model also forces the tips field to be
        // reread and re-registered.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layout observes with the same lifecycle.
        include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration id; returning true means a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeToolBar((com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel) object, fieldId);
            case 1:
                return onChangeViewModelTips((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeInclude2((com.belvirex.linghang.databinding.TitleIncludeNewBinding) object, fieldId);
            case 3:
                return onChangeViewModel((com.belvirex.linghang.ui.activity.web_guard.main.WebGuardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolBar(com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar, int fieldId) {
        // Only whole-object notifications (BR._all) mark the toolbar dirty; a notification for a
        // single property returns false and changes nothing.
        if (fieldId == com.belvirex.linghang.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTips(android.databinding.ObservableField<java.lang.String> ViewModelTips, int fieldId) {
        if (fieldId == com.belvirex.linghang.BR._all) {
            synchronized (this) {
                // Bit 0x2 is part of mask 0x1a, so a tips change rereads the text.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInclude2(com.belvirex.linghang.databinding.TitleIncludeNewBinding Include2, int fieldId) {
        if (fieldId == com.belvirex.linghang.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.belvirex.linghang.ui.activity.web_guard.main.WebGuardViewModel ViewModel, int fieldId) {
        if (fieldId == com.belvirex.linghang.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives mid-pass sets fresh bits
            // and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel toolBar = mToolBar;
        java.lang.String viewModelTips = null;
        com.belvirex.linghang.ui.activity.web_guard.main.WebGuardViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelTips1 = null;

        // 0x1a is tips 0x2, view model 0x8 and invalidate 0x10 combined. For example, after
        // setViewModel only 0x8 is set, 0x8 & 0x1a is not zero, so tips is reread.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.tips
                    viewModelTips1 = viewModel.tips;
                }
                // Re-registers id 1 on the current tips field, or on null when there is no view
                // model, so later changes to the field come back through onChangeViewModelTips.
                updateRegistration(1, viewModelTips1);


            if (viewModelTips1 != null) {
                // read viewModel.tips.get()
                viewModelTips = viewModelTips1.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            // Mask 0x11 is toolbar 0x1 plus invalidate 0x10, so a tips-only change (0x2) leaves
            // the include untouched.
            this.include2.setToolBar(toolBar);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are set only on full invalidation (0x10), because the callback fields are
            // final and never change.
            this.nextStopBtn.setOnClickListener(mCallback6);
            this.webOpenNoCorrectlyTv.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null tips value, from a missing view model or field, is passed straight to the
            // adapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.webGuardFirstTipsTv, viewModelTips);
        }
        // Runs the included layout's pending bindings in the same pass.
        executeBindingsOn(include2);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.belvirex.linghang.ui.activity.web_guard.main.WebGuardViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the call use the same
        // object. With no view model, the click is dropped.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    // Id 1 comes from mCallback5 on webOpenNoCorrectlyTv.
                    viewModel.onWebPageCantOpenClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    // Id 2 comes from mCallback6 on nextStopBtn.
                    viewModel.nextStopBtnClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
