/*
 * Binds ManualSelectWifiActivity's title, list and prompt views and routes back-button clicks to
 * ReturnBack, and unbind undoes all of it. Each lookup is required and fails when its id is
 * missing, so binding must happen after the layout is set.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class ManualSelectWifiActivity_ViewBinding implements Unbinder {
    private ManualSelectWifiActivity target;

    /**
     * Kept so unbind can detach the back button's listener.
     */
    private View view2131296890;

    @UiThread
    public ManualSelectWifiActivity_ViewBinding(ManualSelectWifiActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManualSelectWifiActivity_ViewBinding(final ManualSelectWifiActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.notWifiPromptTv = Utils.findRequiredViewAsType(source, R.id.not_wifi_prompt_tv, "field 'notWifiPromptTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.return_back, "method 'ReturnBack'");
        view2131296890 = view;
        // The debouncing listener ignores a repeat click until the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ReturnBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualSelectWifiActivity target = this.target;
        // A second unbind throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.listView = null;
        target.notWifiPromptTv = null;

        view2131296890.setOnClickListener(null);
        view2131296890 = null;
    }
}
