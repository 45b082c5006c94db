/*
 * Binds RegisterActivity's two text fields and its next button by id. Taps on the next button and
 * on the back row are routed to clickRegister and clickBack through debouncing listeners. The
 * clickable views are kept so unbind can detach their listeners and clear the activity's fields;
 * unbind throws if called a second time.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.view.ClearEditText;
import com.belvirex.linghang.ui.view.ShowAndClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Kept only for unbind, since the back row has no field in the activity.
     */
    private View view2131297281;
    private View view2131296904;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The layout must declare these as the custom ClearEditText and ShowAndClearEditText
        // types; otherwise the typed lookup throws at bind time.
        target.username_edittext = Utils.findRequiredViewAsType(source, R.id.et_clear_register_edittext, "field 'username_edittext'", ClearEditText.class);
        target.passwd_edittext = Utils.findRequiredViewAsType(source, R.id.et_show_register_edittext, "field 'passwd_edittext'", ShowAndClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register_next_button, "field 'tv_register_next_button' and method 'clickRegister'");
        target.tv_register_next_button = Utils.castView(view, R.id.tv_register_next_button, "field 'tv_register_next_button'", TextView.class);
        view2131297281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_click_back, "method 'clickBack'");
        view2131296904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so a repeat call hits the exception above.
        this.target = null;

        target.username_edittext = null;
        target.passwd_edittext = null;
        target.tv_register_next_button = null;

        view2131297281.setOnClickListener(null);
        view2131297281 = null;
        view2131296904.setOnClickListener(null);
        view2131296904 = null;
    }
}
