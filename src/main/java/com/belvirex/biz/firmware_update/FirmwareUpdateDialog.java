/*
 * Shows a firmware update prompt from either of two bean types. Both overloads inflate the same
 * layout, fill in a version text and up to three description lines, and attach OK and cancel
 * handlers as anonymous listeners. Those handlers read the dialog and listener fields only when
 * clicked, so they act on whatever the fields hold at click time. Each call replaces the single
 * stored dialog and dismisses any earlier one still showing. Both overloads leave the dialog
 * cancelable by back or by an outside touch.
 */
package com.belvirex.biz.firmware_update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz.R;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateData;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpdateDialog {
    /**
     * Both OK handlers call this listener without a null check, so it must be set before OK is
     * pressed.
     */
    private ButtonOkListener buttonOkListener;
    private ButtonCancelListener buttonCancelListener;
    private Context context;
    private AlertDialog dialog;
    private DialogInterface.OnCancelListener onCancelListener;


    public FirmwareUpdateDialog(Context context) {
        this.context = context;

    }

    /**
     * 显示固件更新Dialog
     */
    public void showUpdateDialog(FirmwareUpdateInfoBean data) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_update_layout, null);
        TextView versionName = (TextView) layout.findViewById(R.id.tv_update_versionName);
        TextView miaoshuView = (TextView) layout.findViewById(R.id.tv_update_miaoshu);//内容1
        TextView miaoshuView2 = (TextView) layout.findViewById(R.id.tv_update_miaoshu2);//内容2
        TextView miaoshuView3 = (TextView) layout.findViewById(R.id.tv_update_miaoshu3);//内容3
        TextView cancelView = (TextView) layout.findViewById(R.id.tv_cancel);
        // The list order maps description index i to the i-th description view.
        List<TextView> textViews = new ArrayList<>();
        textViews.add(miaoshuView);
        textViews.add(miaoshuView2);
        textViews.add(miaoshuView3);
        TextView okView = (TextView) layout.findViewById(R.id.tv_ok);
        if (data.getVersion() != null) {
            versionName.setText(data.getVersion());
        }
        // When both values are non-null, the new version overwrites the current one. For example,
        // version "1.0" and versionNew "1.2" show "1.2".
        if (data.getVersionNew() != null) {
            versionName.setText(data.getVersionNew());
        }
       // At most three entries are shown, and extra entries are ignored. With fewer entries, the
       // remaining views keep the text from the layout.
       if (data.getNews() != null && data.getNews().size() > 0) {
            for (int i = 0; i < data.getNews().size() && i < textViews.size(); i++) {
                textViews.get(i).setText(data.getNews().get(i));
            }
        }
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                buttonOkListener.onClick();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cancel listener, the dialog cancels itself. Otherwise only the listener
                // runs.
                if (buttonCancelListener == null) {

                    if (dialog != null) {
                        dialog.cancel();
                    }
                } else {
                    buttonCancelListener.onClick();
                }

            }
        });
        // Dismisses a dialog still on screen from an earlier call before the field is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK)
                .create();
        // The layout is set after show(), because AlertDialog builds its own content when first
        // shown.
        dialog.show();
        dialog.setContentView(layout);
        // An outside touch cancels the dialog, as does back, since the dialog stays cancelable by
        // default.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 显示固件更新Dialog
     */
    public void showUpdateDialog(FirmwareUpdateData data) {

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_update_layout, null);
        TextView versionName = (TextView) layout.findViewById(R.id.tv_update_versionName);
        TextView miaoshuView = (TextView) layout.findViewById(R.id.tv_update_miaoshu);//内容1
        TextView miaoshuView2 = (TextView) layout.findViewById(R.id.tv_update_miaoshu2);//内容2
        TextView miaoshuView3 = (TextView) layout.findViewById(R.id.tv_update_miaoshu3);//内容3
        TextView cancelView = (TextView) layout.findViewById(R.id.tv_cancel);
        List<TextView> textViews = new ArrayList<>();
        textViews.add(miaoshuView);
        textViews.add(miaoshuView2);
        textViews.add(miaoshuView3);
        TextView okView = (TextView) layout.findViewById(R.id.tv_ok);
        versionName.setText(TextUtils.isEmpty(data.getCurrentVersion()) ? "" : data.getCurrentVersion());
        // This second setText always overwrites the first. An empty new version shows a blank,
        // even if the current version is set: current "1.0" with new "" displays "".
        versionName.setText(TextUtils.isEmpty(data.getNewVersion()) ? "" : data.getNewVersion());
        // Shows the log entries in order into at most three views, dropping the rest.
        if (data.getUpdateLogList() != null && data.getUpdateLogList().size() > 0) {
            for (int i = 0; i < data.getUpdateLogList().size() && i < textViews.size(); i++) {
                textViews.get(i).setText(data.getUpdateLogList().get(i));
            }
        }
        // Dismisses first, then notifies the OK listener.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                buttonOkListener.onClick();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonCancelListener == null) {

                    if (dialog != null) {
                        dialog.cancel();
                    }
                } else {
                    buttonCancelListener.onClick();
                }

            }
        });
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK)
                .create();
        dialog.show();
        dialog.setContentView(layout);
        // As in the other overload, a touch outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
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
