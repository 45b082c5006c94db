/*
 * Wires PersonalInformationActivity's annotated fields and click methods to views found under a
 * root view, and undoes that wiring on unbind. The constructor looks up each view by id, casts it
 * where the activity keeps a field, and installs a listener that forwards the click to the
 * matching activity method. Each clickable view is also kept in a private field, so unbind can
 * remove its listener and drop both the activity and the view references. Binding must happen
 * before the activity reads its view fields, and unbind may be called only once.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.linghang.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    private PersonalInformationActivity target;

    /**
     * These clickable views are kept so unbind can clear their listeners. The account-security,
     * user-protocol, privacy-policy and back rows have no activity field and are held only here.
     */
    private View view2131296949;
    private View view2131296903;
    private View view2131296901;
    private View view2131296962;
    private View view2131296948;
    private View view2131296497;
    private View view2131296890;

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        // With no root given, the window's decor view is searched, which covers every view in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the described field, when the id is missing from the
        // layout or the view has the wrong type. A layout change therefore fails at bind time
        // rather than as a later null pointer.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.tvEmailNumber = Utils.findRequiredViewAsType(source, R.id.tv_email_number, "field 'tvEmailNumber'", TextView.class);
        target.rlEmailNumber = Utils.findRequiredViewAsType(source, R.id.rl_email_number, "field 'rlEmailNumber'", RelativeLayout.class);
        target.ivQrCodeImg = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_img, "field 'ivQrCodeImg'", ImageView.class);
        target.ivQrCodeRight = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_right, "field 'ivQrCodeRight'", ImageView.class);
        // One lookup serves both the field and the click method; the description names both, so a
        // missing view reports both bindings.
        view = Utils.findRequiredView(source, R.id.rl_qr_code_img, "field 'rlQrCodeImg' and method 'onQrCodeClick'");
        target.rlQrCodeImg = Utils.castView(view, R.id.rl_qr_code_img, "field 'rlQrCodeImg'", RelativeLayout.class);
        view2131296949 = view;
        // Debouncing listeners ignore a debounced click that arrives before the main thread has
        // handled the current one, so a double tap cannot run a handler such as exit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQrCodeClick();
            }
        });
        target.ivChangePasswordRight = Utils.findRequiredViewAsType(source, R.id.iv_change_password_right, "field 'ivChangePasswordRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onChangePasswordClick'");
        target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
        view2131296903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_app_btn, "field 'exit_app_btn' and method 'exit'");
        target.exit_app_btn = Utils.castView(view, R.id.exit_app_btn, "field 'exit_app_btn'", Button.class);
        view2131296497 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
        // A row bound only for its click method is found but not cast, because the activity keeps
        // no field for it.
        view = Utils.findRequiredView(source, R.id.rl_account_security, "method 'onAccountSecurityClick'");
        view2131296901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountSecurityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_protocol, "method 'onForwardUserProtocol'");
        view2131296962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForwardUserProtocol();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onForwardPrivacyPolicy'");
        view2131296948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForwardPrivacyPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.return_back, "method 'Return_back'");
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Return_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationActivity target = this.target;
        // A second call throws instead of passing silently, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field references are cleared so the activity no longer holds its views. Clearing
        // each listener below also drops that listener's captured reference to the activity.
        target.titleTv = null;
        target.tvEmailNumber = null;
        target.rlEmailNumber = null;
        target.ivQrCodeImg = null;
        target.ivQrCodeRight = null;
        target.rlQrCodeImg = null;
        target.ivChangePasswordRight = null;
        target.rlChangePassword = null;
        target.exit_app_btn = null;

        view2131296949.setOnClickListener(null);
        view2131296949 = null;
        view2131296903.setOnClickListener(null);
        view2131296903 = null;
        view2131296497.setOnClickListener(null);
        view2131296497 = null;
        view2131296901.setOnClickListener(null);
        view2131296901 = null;
        view2131296962.setOnClickListener(null);
        view2131296962 = null;
        view2131296948.setOnClickListener(null);
        view2131296948 = null;
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
    }
}
