/*
 * Implements the password-change binding: the password field is linked both ways to the view
 * model's password, clicks on the setting button go to the view model, and the toolbar model is
 * passed to the included title binding. Setters, observable callbacks and invalidateAll mark work
 * in a bit mask under a lock; executeBindings takes and clears the mask and redoes only the work
 * whose bits are set. Observable slots 0 to 3 are routed by onFieldChange.
 */
package com.belvirex.linghang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvirex.linghang.R;

public class ChangeWebLivePwdBindingImpl extends ChangeWebLivePwdBinding implements com.belvirex.linghang.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: slot 0 is the root, whose included title_include_new binding lands
        // in slot 3, and the three views with ids below fill slots 4 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"title_include_new"},
            new int[] {3},
            new int[] {R.layout.title_include_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bg, 4);
        sViewsWithIds.put(R.id.rl_setting_send_tips, 5);
        sViewsWithIds.put(R.id.rl_setting_password_tips, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etClearSettingEdittextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Inverse half of the two-way text binding: on each text change it copies the field's text
        // into viewModel.password, doing nothing when the view model or its password field is
        // null.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etClearSettingEdittext);
            // localize variables for thread safety
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 toolBar, 0x2 include2, 0x4 viewModel.password, 0x8 viewModel, 0x10 full refresh;
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    public ChangeWebLivePwdBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a seven-element array using the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChangeWebLivePwdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots onFieldChange handles; the casts follow the slot
        // layout, so slot 1 is the password field and slot 2 the button.
        super(bindingComponent, root, 4
            , (com.belvirex.linghang.ui.view.ShowEditText) bindings[1]
            , (com.belvirex.linghang.databinding.TitleIncludeNewBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.etClearSettingEdittext.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSettingButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.belvirex.linghang.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x10, which alone makes executeBindings redo all three
                // groups of work, the one-time listener setup included.
                mDirtyFlags = 0x10L;
        }
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or the included binding has work of its own.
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

    // variable ids: 1 = toolBar, 2 = viewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setToolBar((com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolBar(@Nullable com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar) {
        // Moves the observer in slot 0 to the new toolbar model before storing it.
        updateRegistration(0, ToolBar);
        this.mToolBar = ToolBar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel ViewModel) {
        // Slot 3 follows the view model; the password field inside it is registered later, in
        // executeBindings.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included title binding observes with the same lifecycle.
        include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a callback by slot; each handler marks its bit only for a BR._all change and
        // returns false for a specific field id, leaving the mask as it is.
        switch (localFieldId) {
            case 0 :
                return onChangeToolBar((com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeInclude2((com.belvirex.linghang.databinding.TitleIncludeNewBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBar(com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar, int fieldId) {
        if (fieldId == com.belvirex.linghang.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude2(com.belvirex.linghang.databinding.TitleIncludeNewBinding Include2, int fieldId) {
        if (fieldId == com.belvirex.linghang.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == com.belvirex.linghang.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel ViewModel, int fieldId) {
        if (fieldId == com.belvirex.linghang.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the mask and clears it under the lock, so changes arriving during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordGet = null;
        com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel toolBar = mToolBar;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel viewModel = mViewModel;

        // 0x1c covers the password field, the view model and a full refresh. Example: after
        // setViewModel alone the mask is 0x8, so 0x8 & 0x1c is non-zero and the text is refreshed,
        // while 0x8 & 0x10 and 0x8 & 0x11 are zero, leaving listeners and toolbar untouched.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }
                // Re-registers slot 2 on the current password field, moving the observer when the
                // view model changes, or passing null when no view model is set.
                updateRegistration(2, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = viewModelPassword.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etClearSettingEdittext, viewModelPasswordGet);
        }
        // Only a full refresh, as on construction, attaches the text watcher that feeds the
        // inverse listener and the click listener created with source id 1.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etClearSettingEdittext, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etClearSettingEdittextandroidTextAttrChanged);
            this.tvSettingButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Sent when the toolbar changed (0x1) or on a full refresh.
            this.include2.setToolBar(toolBar);
        }
        // Runs the included binding's own pending work on every pass, whatever the mask.
        executeBindingsOn(include2);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.belvirex.linghang.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel viewModel = mViewModel;


        // Reads mViewModel at click time, so a click with no view model set is ignored; sourceId
        // is not checked since this class creates a single click callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onConfirmClick();
        }
    }
}
