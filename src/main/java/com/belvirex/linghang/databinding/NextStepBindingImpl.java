/*
 * Binds a layout made of a text view, three clickable views and an included title bar to two
 * models. A toolbar model is handed straight to the included title binding. A next-step model
 * supplies an observable password for the text view and the handlers that receive the clicks.
 * Setters and change callbacks only set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits and updates only the views they select. Clicks reach the model
 * through one shared dispatcher keyed by callback id, and the included binding is invalidated,
 * checked, rebound and given the lifecycle owner along with this one.
 */
package com.belvirex.linghang.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

public class NextStepBindingImpl extends NextStepBinding implements com.belvirex.linghang.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots: slot 6 is filled by inflating title_include_new inside the view at
        // slot 0, which is why the constructor can cast bindings[6] to the title binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"title_include_new"},
            new int[] {6},
            new int[] {com.belvirex.linghang.R.layout.title_include_new});
        // Maps each listed view id to its slot in the bindings array, e.g. content_container lands
        // in bindings[7] and is cast to ConstraintLayout in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belvirex.linghang.R.id.network_error_container, 5);
        sViewsWithIds.put(com.belvirex.linghang.R.id.content_container, 7);
        sViewsWithIds.put(com.belvirex.linghang.R.id.imageView, 8);
        sViewsWithIds.put(com.belvirex.linghang.R.id.web_guard_first_tips_tv, 9);
        sViewsWithIds.put(com.belvirex.linghang.R.id.ed_password_tips, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener carries its callback id (mCallback1 is 1, mCallback2 is 2, mCallback3 is 3),
     * and _internalCallbackOnClick uses that id to pick the model handler.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Walks the inflated root once with mapBindings to fill the 11-slot array, then hands the
     * array to the private constructor.
     */
    public NextStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 is the number of observed local fields, matching ids 0 to 3 in onFieldChange and in
     * the updateRegistration calls.
     */
    private NextStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (com.belvirex.linghang.databinding.TitleIncludeNewBinding) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        this.edPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modifyPassword.setTag(null);
        this.nextStopBtn.setTag(null);
        this.webOpenNoCorrectlyTv.setTag(null);
        // Links the root view to this binding, so later lookups of a binding for that view find
        // this object.
        setRootTag(root);
        // listeners
        mCallback2 = new com.belvirex.linghang.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.belvirex.linghang.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.belvirex.linghang.generated.callback.OnClickListener(this, 3);
        // The field initializer has already set mDirtyFlags to all ones; invalidateAll replaces
        // that with 0x10 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 4 alone is enough for a full refresh: 0x10 passes each of the masks 0x1c, 0x11 and
        // 0x10 in executeBindings, so text, toolbar and listeners are all bound.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The include keeps its own flags, so it is invalidated separately.
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any local bit is set or if the included binding has pending work of
        // its own.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave every field unchanged and return false; a value of the wrong type for
        // a known id throws ClassCastException.
        boolean variableSet = true;
        // 1: toolBar, 2: viewModel
        if (1 == variableId) {
            setToolBar((com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolBar(@Nullable com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar) {
        // Moves the observer in slot 0 to the new model and off the previous one, so later changes
        // of this model reach onFieldChange as local field 0.
        updateRegistration(0, ToolBar);
        this.mToolBar = ToolBar;
        synchronized(this) {
            // Bit 0 feeds mask 0x11, so the next pass hands the toolbar to the include.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel ViewModel) {
        // Slot 3 observes the model itself; its password field is watched separately in slot 2.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 lies in mask 0x1c, so the next pass re-reads the password from the new model
            // and leaves the toolbar and the listeners alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The include gets the same owner, so both bindings observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the toolbar, 1 the include, 2
        // the password field and 3 the model. Any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolBar((com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeInclude2((com.belvirex.linghang.databinding.TitleIncludeNewBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole object, marks the toolbar dirty. Any other property id
     * returns false, and this method sets no bit for it.
     */
    private boolean onChangeToolBar(com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which none of the masks in executeBindings includes. The change still makes
     * hasPendingBindings true, and the pass it triggers ends with executeBindingsOn(include2).
     */
    private boolean onChangeInclude2(com.belvirex.linghang.databinding.TitleIncludeNewBinding Include2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the password's value changes; bit 0x4 lies in mask 0x1c, so only the text is
     * re-read.
     */
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means bits set by another thread during this pass
        // survive for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel toolBar = mToolBar;
        java.lang.String viewModelPasswordGet = null;
        com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;

        // Mask 0x1c covers the password field (0x4), the model (0x8) and a full refresh (0x10).
        // After setViewModel only 0x8 is set: 0x8 & 0x1c = 0x8 runs this block, while 0x8 & 0x11 =
        // 0 skips the toolbar block.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }
                // Runs even when viewModelPassword is null, which drops any observer still on a
                // previous model's field; otherwise slot 2 follows the current field.
                updateRegistration(2, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = viewModelPassword.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With no model or no password field the text is set from null.
            TextViewBindingAdapter.setText(this.edPassword, viewModelPasswordGet);
        }
        // Runs when the toolbar was replaced (0x1) or on a full refresh (0x10).
        if ((dirtyFlags & 0x11L) != 0) {

            this.include2.setToolBar(toolBar);
        }
        // Runs only on a full refresh. The listener objects never change, so attaching them once
        // is enough.
        if ((dirtyFlags & 0x10L) != 0) {

            this.modifyPassword.setOnClickListener(mCallback1);
            this.nextStopBtn.setOnClickListener(mCallback3);
            this.webOpenNoCorrectlyTv.setOnClickListener(mCallback2);
        }
        // Runs the include's pending bindings within the same pass, after the toolbar has been
        // handed to it.
        executeBindingsOn(include2);
    }
    // callback impls
    private void _internalCallbackOnClick0(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel viewModel = mViewModel;



        // With no model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onModifyPasswordClick();
        }
    }
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onBackToMainActivityClick();
        }
    }
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.belvirex.linghang.ui.activity.web_guard.next_step.NextStepViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onPasswordErrorClick();
        }
    }
    /**
     * Dispatches by callback id. Id 1 is the listener on modifyPassword, 3 is on nextStopBtn and 2
     * is on webOpenNoCorrectlyTv; any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick0(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBar
        flag 1 (0x2L): include2
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
