/*
 * Binds LocalVideoBelvirexActivity's views and click handlers. The constructor finds each required
 * view in source, assigns it to the activity's field and attaches debouncing listeners that call
 * DeleteVideos, FunctionFl and ReturnBack. unbind reverses this, nulling the fields and detaching
 * the listeners.
 */
package com.belvirex.linghang.ui.activity.local_file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

/**
 * Binder for {@link LocalVideoBelvirexActivity}: resolves its views and
 * wires the click handlers.
 */
public class LocalVideoBelvirexActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private LocalVideoBelvirexActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View view2131296446;
    private View view2131296524;
    private View view2131296890;

    @UiThread
    public LocalVideoBelvirexActivity_ViewBinding(LocalVideoBelvirexActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalVideoBelvirexActivity_ViewBinding(final LocalVideoBelvirexActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.editTv = Utils.findRequiredViewAsType(source, R.id.function_tv, "field 'editTv'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.delete_videos_tv,
            "field 'delete_videos_tv' and method 'DeleteVideos'");
        target.delete_videos_tv = Utils.castView(view, R.id.delete_videos_tv,
            "field 'delete_videos_tv'", TextView.class);
        view2131296446 = view;
        // Debouncing drops rapid repeated taps, so a double tap does not open two delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.DeleteVideos();
            }
        });

        target.rl_hasno = Utils.findRequiredViewAsType(source, R.id.rl_hasno_video,
            "field 'rl_hasno'", RelativeLayout.class);
        target.mListVeiw = Utils.findRequiredViewAsType(source, R.id.lv_record_view,
            "field 'mListVeiw'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.function_fl, "field 'functionFl' and method 'FunctionFl'");
        target.functionFl = Utils.castView(view, R.id.function_fl,
            "field 'functionFl'", FrameLayout.class);
        view2131296524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.FunctionFl();
            }
        });

        // return_back has no field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.return_back, "method 'ReturnBack'");
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.ReturnBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoBelvirexActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.editTv = null;
        target.delete_videos_tv = null;
        target.rl_hasno = null;
        target.mListVeiw = null;
        target.functionFl = null;

        // Listeners are removed so the views no longer hold the activity.
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
        view2131296524.setOnClickListener(null);
        view2131296524 = null;
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
    }
}
