/*
 * Binds the voice-warm settings activity's title text and list into its fields, and routes
 * back-button clicks to returnBack through a debouncing listener. The back button's view is kept
 * only so unbind can remove its listener. Unbind may run only once.
 */
package com.belvirex.linghang.ui.activity.setting.detection_alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class VoiceWarmSettingActivity_ViewBinding implements Unbinder {
    private VoiceWarmSettingActivity target;

    private View view2131296890;

    @UiThread
    public VoiceWarmSettingActivity_ViewBinding(VoiceWarmSettingActivity target) {
        // The decor view is the search root, so both bound ids and the back button must be in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceWarmSettingActivity_ViewBinding(final VoiceWarmSettingActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);
        target.voice_warm_recycleView = Utils.findRequiredViewAsType(source, R.id.voice_warm_recycleView, "field 'voice_warm_recycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.return_back, "method 'returnBack'");
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceWarmSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind call throw.
        this.target = null;

        target.tv_title = null;
        target.voice_warm_recycleView = null;

        view2131296890.setOnClickListener(null);
        view2131296890 = null;
    }
}
