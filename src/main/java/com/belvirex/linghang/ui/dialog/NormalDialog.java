/*
 * A single shared holder for three managed popups, each kept in its own field: a text waiting
 * dialog, an animated loading dialog and a two-button function dialog. It also offers a plain
 * prompt and an unmanaged waiting dialog that is returned to the caller. Each show method pairs
 * with a dismiss method that closes its dialog and nulls the field, so the next show builds a new
 * one. The function dialog and the prompt share one OK callback, which runs at most once per
 * registration and is then cleared.
 */
package com.belvirex.linghang.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.linghang.R;

public class NormalDialog {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static NormalDialog normalDialog;
    private AlertDialog functionDialog;
    private OnButtonOkListener onButtonOkListener;
    private OnButtonCancelListener onButtonCancelListener;

    private ImageView iv_loading_animation;
    private AnimationDrawable animationDrawable;

    private AlertDialog loadingDialog;

    private RelativeLayout dialogContent;

    private AlertDialog waitingDialog;

    /**
     * The outer check avoids locking once the instance exists. The inner check, under the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static NormalDialog getInstance() {
        if (normalDialog == null) {
            synchronized (NormalDialog.class) {
                if (normalDialog == null) {
                    normalDialog = new NormalDialog();
                }
            }
        }
        return normalDialog;
    }

    /**
     * Returns null when no waiting dialog was shown, or after dismissWaitingDialog has run.
     */
    public AlertDialog getWaitingDialog() {
        return waitingDialog;
    }

    /**
     * 显示带有文字的dialog
     *
     * @param context       上下文
     * @param str      提示文本信息
     * @param cancelable 是否可以取消Dialog
     */
    public void showWaitingDialog(Context context, String str, boolean cancelable) {
        // A visible waiting dialog is closed first, so only one is held at a time.
        if (waitingDialog != null && waitingDialog.isShowing()){
            dismissWaitingDialog();
        }
        //inflate 自定义dialog布局
        View layout = LayoutInflater.from(context).inflate(R.layout.show_loading_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        try {
            // A new dialog is created on every call, so it is not yet showing and show() runs.
            waitingDialog = alertDialogBuilder.create();
            if (waitingDialog != null && !waitingDialog.isShowing()) {
                waitingDialog.show();
            }

            /** 设置对话框的内容视图 */
            waitingDialog.setContentView(layout);

            //设置布局宽度并居中
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.width = (int) context.getResources().getDimension(R.dimen.loading_dialog_width);
            params.gravity = Gravity.CENTER;
            layout.setLayoutParams(params);

            //设置文本
            if (!TextUtils.isEmpty(str)) {
                TextView txtInfo = (TextView) layout.findViewById(R.id.tv_dialog_notice);
                txtInfo.setText(str);
            }

            /** 设置dialog是否可取消 */
            waitingDialog.setCancelable(cancelable);

            waitingDialog.setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            // Failures are printed and swallowed. waitingDialog may then refer to a dialog that
            // never appeared, and the next dismiss clears it.
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no dialog is held. The field is nulled even if dismiss throws, so the next
     * show starts fresh.
     */
    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            try {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitingDialog = null;
        }
    }

    /**
     * 显示带有loading动画的dialog
     *
     * @param context       上下文
     * @param cancelable 是否可以取消Dialog
     */
    public void showLoadingDialog(Context context, boolean cancelable) {
        // The layout is inflated again on every call, but the loading dialog object persists until
        // dismissLoadingDialog clears it.
        View layout = LayoutInflater.from(context).inflate(R.layout.pulltorefresh_loading_dialog, null);
        dialogContent = (RelativeLayout) layout.findViewById(R.id.dialog_content);
        iv_loading_animation = (ImageView) layout.findViewById(R.id.iv_loading_animation);
        if (iv_loading_animation != null) {
            animationDrawable = (AnimationDrawable) iv_loading_animation.getDrawable();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        try {
            if (loadingDialog == null) {
                loadingDialog = alertDialogBuilder.create();
            }
            if (loadingDialog != null) {
                // The content is shown and the animation started only when the dialog was hidden.
                // A call while it is showing just swaps the content view below.
                if (!loadingDialog.isShowing()) {
                    // 显示对话框
                    loadingDialog.show();
                    if (dialogContent != null) {
                        dialogContent.setVisibility(View.VISIBLE);
                    }
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            }

            /** 设置对话框的内容视图 */
            loadingDialog.setContentView(layout);

            /** 设置dialog是否可取消 */
            loadingDialog.setCancelable(cancelable);

        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips attaching the back-key listener.
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                // Only when cancelable is true, the back key stops the animation, hides the
                // content and dismisses the dialog, returning true so the default cancel does not
                // also run. Unlike dismissLoadingDialog, this path keeps loadingDialog set, so a
                // later show reuses the same dialog.
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && cancelable && loadingDialog != null) {
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                        if (dialogContent != null) {
                            dialogContent.setVisibility(View.GONE);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        return true; // 为true的话，不会继续执行后面的代码
                        // 为false的话，会继续执行后面的代码
                    }
                    return false;
                }
            });

        }

    }

    /**
     * 关闭loading dialog
     */
    public void dismissLoadingDialog() {
        // The animation is stopped and the content hidden before dismissing. The field is cleared
        // last, even after an exception, so the next show creates a new dialog.
        if (loadingDialog != null) {
            try {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                if (dialogContent != null) {
                    dialogContent.setVisibility(View.GONE);
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }

    /**
     * 显示带有标题、内容和确定取消按钮的dialog
     */
    public void showFunctionDialog(Context context,
                                   String title,
                                   String content,
                                   String okText,
                                   String cancelText,
                                   boolean cancelable) {
        // Any open function dialog is closed first, so the field holds at most one.
        dismissFunctionDialog();
        View dv = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);

        TextView titleTxt = (TextView) dv.findViewById(R.id.title_text);
        // A null title or content shows as empty text, since TextView treats null as an empty
        // string.
        titleTxt.setText(title);
        TextView contentTxt = (TextView) dv.findViewById(R.id.content_text);
        contentTxt.setText(content);

        TextView ok = (TextView) dv.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) dv.findViewById(R.id.tv_cancel);
        ok.setText(okText);
        cancel.setText(cancelText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback matters. If the callback opens another function
                // dialog, a dismiss run afterwards would close that new dialog.
                dismissFunctionDialog();
                if (onButtonOkListener != null) {
                    onButtonOkListener.onClick();
                    // Clearing the listener makes each registered callback run once. A later
                    // dialog needs setOnButtonOkListener called again.
                    onButtonOkListener = null;
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFunctionDialog();
                if (onButtonCancelListener != null) {
                    onButtonCancelListener.onClick();
                    onButtonCancelListener = null;
                }
            }
        });
        functionDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK).create();
        try {
            // The one flag governs both the back key and taps outside the dialog.
            functionDialog.setCanceledOnTouchOutside(cancelable);
            functionDialog.setCancelable(cancelable);
            functionDialog.show();
            // The view is set after show() so the AlertDialog's default layout does not replace
            // it.
            functionDialog.setContentView(dv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissFunctionDialog() {
        if (functionDialog != null) {
            try {
                if (functionDialog.isShowing()) {
                    functionDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            functionDialog = null;
        }
    }

    /**
     * 提示框
     */
    public void promptDialog(Context context, String content, String ok) {
        // Uses the default theme and the standard message area, and is not stored in a field. A
        // null context shows nothing. It consumes the same OK listener as the function dialog, so
        // whichever OK button is tapped first runs it.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(content);
            builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (onButtonOkListener != null) {
                        onButtonOkListener.onClick();
                        onButtonOkListener = null;
                    }
                }
            });
            try {
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener stays registered until an OK tap in the function dialog or the prompt runs it
     * and clears it.
     */
    public void setOnButtonOkListener(OnButtonOkListener onButtonOkListener) {
        this.onButtonOkListener = onButtonOkListener;
    }

    public interface OnButtonOkListener {
        public void onClick();
    }

    public interface OnButtonCancelListener {
        public void onClick();
    }

    /**
     * Builds the same notice view as showWaitingDialog but keeps the dialog only in a local
     * variable, so dismissWaitingDialog does not affect it. The caller must dismiss the returned
     * dialog. Exceptions are not caught here, and the dialog is always cancelable by back but not
     * by an outside tap.
     */
    public AlertDialog localDialog(Context context, String str) {
        //inflate 自定义dialog布局
        View layout = LayoutInflater.from(context).inflate(R.layout.show_loading_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        AlertDialog waitingDialog = alertDialogBuilder.create();
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }

        /** 设置对话框的内容视图 */
        waitingDialog.setContentView(layout);

        //设置布局宽度并居中
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.width = (int) context.getResources().getDimension(R.dimen.loading_dialog_width);
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);

        //设置文本
        if (!TextUtils.isEmpty(str)) {
            TextView txtInfo = (TextView) layout.findViewById(R.id.tv_dialog_notice);
            txtInfo.setText(str);
        }

        /** 设置dialog是否可取消 */
        waitingDialog.setCancelable(true);

        waitingDialog.setCanceledOnTouchOutside(false);
        return waitingDialog;
    }
}
