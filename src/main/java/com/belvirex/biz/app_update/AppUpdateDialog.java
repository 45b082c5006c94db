/*
 * Shows an app update prompt built from an AppUpdateResponse. The prompt shows the target version
 * and the release notes. When is_force equals "Y", the cancel button is hidden, the title becomes
 * an important-update notice, and the dialog cannot be dismissed by back or by an outside touch.
 * Both buttons route clicks to this class's onClick. Only one dialog is kept, and showing again
 * dismisses the one still on screen.
 */
package com.belvirex.biz.app_update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz.R;

public class AppUpdateDialog implements View.OnClickListener {
    /**
     * onClick calls this listener without a null check, so it must be set before OK can be
     * pressed.
     */
    private ButtonOkListener buttonOkListener;
    private ButtonCancelListener buttonCancelListener;
    private Context context;
    private android.app.AlertDialog dialog;
    private DialogInterface.OnCancelListener cancelListener;


    public AppUpdateDialog(Context context) {
        this.context = context;
    }

    public void showUpdateDialog(   AppUpdateResponse   appUpdateResponse) {


        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_app_update_layout, null);
        TextView versionName = (TextView) layout.findViewById(R.id.tv_update_versionName);
        TextView titleView = (TextView) layout.findViewById(R.id.title_text);
        TextView miaoshuView = (TextView) layout.findViewById(R.id.tv_update_miaoshu);
        TextView okView = (TextView) layout.findViewById(R.id.tv_ok);
        TextView cancelView = (TextView) layout.findViewById(R.id.tv_cancel);


        // getIs_force must not be null, since equals is called on it.
        if (appUpdateResponse.getIs_force().equals("Y")) {
            cancelView.setVisibility(View.GONE);
            titleView.setText("重要更新");
        }
        if (appUpdateResponse.getVersion_upgrade_to() != null) {
            versionName.setText(appUpdateResponse.getVersion_upgrade_to());
        }

        miaoshuView.setText(appUpdateResponse.getRelease_notes());

        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Closes a dialog still showing from an earlier call before the field is overwritten.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new android.app.AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK)
                .create();
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.setContentView(layout);



        if (appUpdateResponse.getIs_force().equals("Y")) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // OK dismisses the dialog first and then notifies the listener.
        if (id == R.id.tv_ok) {

            if (dialog != null) {
                dialog.dismiss();
            }
            buttonOkListener.onClick();
        } else if (id == R.id.tv_cancel) {
            // With no cancel listener, the dialog cancels itself. With one, only the listener
            // runs, and the dialog stays open unless the listener closes it.
            if (buttonCancelListener == null) {

                if (dialog != null) {
                    dialog.cancel();
                }
            } else {
                buttonCancelListener.onClick();
            }

        }
    }

    public void setButtonOkListener(ButtonOkListener listener) {
        this.buttonOkListener = listener;
    }


    public interface ButtonOkListener {
        void onClick();
    }


    public interface ButtonCancelListener {
        void onClick();

    }

}
