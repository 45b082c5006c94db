/*
 * Shows a dark-themed confirmation popup from a custom layout and keeps one AlertDialog at a time.
 * Call setContent before showDialog, because the text is read only while the view is being built.
 * Each showDialog dismisses any dialog still visible and creates a new one.
 */
package com.belvirex.linghang.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;

public class ConfirmDialog {
    private Context context;
    private AlertDialog dialog;
    private String content;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void showDialog() {
        View dv = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView cancel = (TextView) dv.findViewById(R.id.tv_cancel);
        TextView confirmDesc = (TextView) dv.findViewById(R.id.tv_update_name);
        // A null or empty content leaves whatever text the layout itself gives this view.
        if (!TextUtils.isEmpty(content)) {
            confirmDesc.setText(content);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the button cancels whichever dialog is
                // current.
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK).create();
        dialog.show();
        // The view is set after show(), because showing an AlertDialog installs its default
        // layout, which would replace a view set earlier.
        dialog.setContentView(dv);
        dialog.setCanceledOnTouchOutside(true);
    }

}
