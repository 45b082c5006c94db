/*
 * Keeps a title bar in step with a toolbar model. The title text shows the model's observable
 * title, and a tap on the back image calls the model's back handler. A change to the model object
 * or to its title field sets bits in mDirtyFlags. executeBindings then clears those bits and
 * refreshes only what they select. The binding itself is the click listener, through a single
 * callback with id 1.
 */
package com.belvirex.linghang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class TitleIncludeNewBindingImpl extends TitleIncludeNewBinding implements com.belvirex.linghang.generated.callback.OnClickListener.Listener {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no nested includes, and the id map places function_fl and function_tv in
        // slots 3 and 4.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belvirex.linghang.R.id.function_fl, 3);
        sViewsWithIds.put(com.belvirex.linghang.R.id.function_tv, 4);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback7;
    /**
     * The all-ones start value is replaced by 0x4 in the constructor's invalidateAll. Bits: 0x1
     * toolbar, 0x2 title field, 0x4 full refresh.
     */
    private long mDirtyFlags = -1L;

    public TitleIncludeNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the RelativeLayout root in 0, back image in 1, title text in 2, and the two
        // id-mapped views in 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TitleIncludeNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: the toolbar (0) and its title field (1).
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.returnBack.setTag(null);
        this.titleInclude.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.belvirex.linghang.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both masks in executeBindings (0x7 and 0x4), so the next pass sets
                // the title and attaches the back listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: toolBar
        if (1 == variableId) {
            // A null value is accepted; a value of another type throws ClassCastException.
            setToolBar((com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolBar(@Nullable com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar) {
        // Moves the slot 0 observer to the new model and off the previous one.
        updateRegistration(0, ToolBar);
        this.mToolBar = ToolBar;
        synchronized(this) {
            // 0x1 & 0x7 is non-zero, so the title is re-read; 0x1 & 0x4 = 0, so the back listener
            // is not re-attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the toolbar and slot 1 its title field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolBar((com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeToolBarTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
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
     * The title's value changed; bit 0x2 causes only the title text to be refreshed.
     */
    private boolean onChangeToolBarTitle(android.databinding.ObservableField<java.lang.String> ToolBarTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set by another thread during the pass for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel toolBar = mToolBar;
        java.lang.String toolBarTitle = null;
        android.databinding.ObservableField<java.lang.String> toolBarTitle1 = null;

        // Any of the three bits re-reads the title. After a title change the flags are 0x2: 0x2 &
        // 0x7 = 0x2 runs this block, while 0x2 & 0x4 = 0 skips the listener block.
        if ((dirtyFlags & 0x7L) != 0) {


                if (toolBar != null) {
                    // read ToolBar.title
                    toolBarTitle1 = toolBar.title;
                }
                // Called with null when there is no model or no title field, which drops the
                // observer on any earlier title field.
                updateRegistration(1, toolBarTitle1);


                if (toolBarTitle1 != null) {
                    // read ToolBar.title.get()
                    toolBarTitle = toolBarTitle1.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.returnBack.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no model or no title field, the text is set from null.
            TextViewBindingAdapter.setText(this.titleTv, toolBarTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ToolBar != null
        boolean toolBarJavaLangObjectNull = false;
        // ToolBar
        com.belvirex.linghang.ui.activity.web_guard.tool_bar.ToolbarViewModel toolBar = mToolBar;



        // A tap with no toolbar model set does nothing.
        toolBarJavaLangObjectNull = (toolBar) != (null);
        if (toolBarJavaLangObjectNull) {




            toolBar.onBackClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): ToolBar
        flag 1 (0x2L): ToolBar.title
        flag 2 (0x4L): null
    flag mapping end*/
}
