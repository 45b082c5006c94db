/*
 * Connects MessageActivity's annotated fields and its back click handler to views in a layout. The
 * constructor looks up the title text view, the recycler view and the return_back view, then
 * routes clicks on return_back to onClickBack through a debouncing listener that ignores rapid
 * repeat clicks. unbind reverses this, clearing the fields and the listener so the activity no
 * longer holds the views.
 */
package com.belvirex.linghang.ui.activity.setting.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    private View returnBackView;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target,
                                       View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv,
                "field 'mTitle'", TextView.class);
        target.recycler_view_message_device = Utils.findRequiredViewAsType(source, R.id.recycler_view_message_device,
                "field 'recycler_view_message_device'", RecyclerView.class);
        returnBackView = Utils.findRequiredView(source, R.id.return_back,
                "method 'onClickBack'");
        returnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.recycler_view_message_device = null;
        returnBackView.setOnClickListener(null);
        returnBackView = null;
    }
}
