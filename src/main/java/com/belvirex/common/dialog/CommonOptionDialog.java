/*
 * Shows a two-button dialog built from a custom layout. The caller sets the message and listeners
 * before showDialog, which inflates the layout and replaces any AlertDialog still on screen.
 * Cancel falls back to closing the dialog when no listener is set, while OK requires one.
 */
package com.belvirex.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.common.R;

public class CommonOptionDialog {
    private Context context;
    private String content;
    private AlertDialog dialog;
    private OkClickListener okClickListener;
    private CancelClickListener cancelClickListener;

    public CommonOptionDialog(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCancelClickListener(CancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_option_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvContent.setText(content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a listener set, Cancel does only what the listener does, so the listener
                // must call dismissDialog itself if the dialog should close.
                if (cancelClickListener != null) {
                    cancelClickListener.cancelClick();
                } else {
                    dismissDialog();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK has no fallback: it needs a listener set before the user taps it, and closing
                // the dialog is left to that listener.
                okClickListener.okClick();
            }
        });
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK).create();
        dialog.show();
        dialog.setContentView(view);
        // Touching outside the dialog also cancels it, and neither listener is called.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OkClickListener {
        void okClick();
    }

    public interface CancelClickListener {
        void cancelClick();
    }
}
