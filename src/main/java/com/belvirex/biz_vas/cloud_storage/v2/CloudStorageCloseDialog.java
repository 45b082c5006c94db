/*
 * Shows a confirmation dialog for closing cloud storage, built from a custom layout, and routes
 * its two buttons to callbacks. showUpdateDialog must run first, since it creates the dialog that
 * onClick dismisses or cancels. The OK listener needs to be set through setButtonOkListener before
 * the OK button is tapped, because onClick calls it without checking. Each call to
 * showUpdateDialog replaces the held dialog with a new one.
 */
package com.belvirex.biz_vas.cloud_storage.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz_vas.R;

public class CloudStorageCloseDialog implements View.OnClickListener {

    /**
     * Holds the dialog from the latest showUpdateDialog call, so a repeated call can close the
     * older one first.
     */
    private AlertDialog dialog;
    private Context context;
    private DialogInterface.OnCancelListener cancelListener;
    private ButtonOkListener buttonOkListener;
    private ButtonCancelListener buttonCancelListener;

    public CloudStorageCloseDialog(Context context) {
        this.context = context;
    }

    public void showUpdateDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cloud_storage_close_layout, null);
        TextView okView = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);


        // This object handles both buttons and tells them apart by view id in onClick.
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // A dialog still showing from an earlier call is dismissed, so only one stays on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK).create();
        dialog.show();
        // The content view is set after show() so the inflated layout takes the place of the
        // window content the dialog sets up when shown.
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Back and taps outside close the dialog without calling either button listener.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // OK always closes the dialog before running the callback, so the callback may open
        // another dialog.
        if (id == R.id.tv_ok) {
            if (dialog != null) {
                dialog.dismiss();
            }
            buttonOkListener.onClick();
        } else if (id == R.id.tv_cancel) {
            // With no cancel listener the dialog is cancelled here; with one, the listener runs
            // and the dialog stays open unless that listener closes it.
            if(buttonCancelListener ==null){
                if (dialog != null) {
                    dialog.cancel();
                }
            }else {
                buttonCancelListener.onClick();
            }
        }
    }

    /**
     * 设置 ButtonOkListener
     *
     * @param buttonOkListener
     *            接口实现
     */
    public void setButtonOkListener(ButtonOkListener buttonOkListener) {
        this.buttonOkListener = buttonOkListener;

    }


    /**
     * 按钮点击监听接口
     *
     */
    public interface ButtonOkListener {
        void onClick();
    }

    /**
     * 取消按钮监听接口
     *
     */
    public interface ButtonCancelListener {
        void onClick();
    }

}
