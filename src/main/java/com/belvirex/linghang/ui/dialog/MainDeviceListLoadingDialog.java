/*
 * A singleton loading spinner. Each showLoadingDialog call inflates a fresh layout with an
 * animated image. It reuses one AlertDialog while the caller passes the same context, and rebuilds
 * it when the context changes. Visibility and the animation start only when the dialog was hidden.
 * When cancelable, the back key stops the animation, hides the content and dismisses the dialog.
 */
package com.belvirex.linghang.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvirex.linghang.R;

public class MainDeviceListLoadingDialog {
    private ImageView iv_loading_animation;
    private AnimationDrawable animationDrawable;

    private AlertDialog loadingDialog;

    private Context loadingDialogContext;

    private RelativeLayout dialogContent;

    // 单例
    private MainDeviceListLoadingDialog() {
    }

    /**
     * The Holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once without explicit locking.
     */
    public static MainDeviceListLoadingDialog getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final MainDeviceListLoadingDialog INSTANCE = new MainDeviceListLoadingDialog();
    }

    public void showLoadingDialog(Context context, boolean cancelable) {
        View layout = LayoutInflater.from(context).inflate(R.layout.pulltorefresh_loading_dialog, null);
        dialogContent = (RelativeLayout) layout.findViewById(R.id.dialog_content);
        iv_loading_animation = (ImageView) layout.findViewById(R.id.iv_loading_animation);
        if (iv_loading_animation != null) {
            // The cast expects a frame-animation drawable. If the image view is missing, the field
            // keeps the drawable an earlier call stored.
            animationDrawable = (AnimationDrawable) iv_loading_animation.getDrawable();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        try {
            // The AlertDialog is reused on later calls from the same context, and rebuilt when a
            // different context asks for it.
            if (loadingDialog == null || loadingDialogContext != context) {
                loadingDialog = alertDialogBuilder.create();
                loadingDialogContext = context;
            }
            if (loadingDialog != null) {
                // A call while the dialog is showing skips this block and only swaps in the new
                // layout below.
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
            // The early return means a failure here leaves the key listener from any earlier call
            // in place.
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                // cancelable is taken from this call's argument, and each call replaces the
                // listener. Returning true consumes the back key so the default cancel does not
                // also run. The field is not cleared, so the next call with the same context
                // reuses this dialog.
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

                        return true; // true：不执行默认操作
                        // false:执行默认操作
                    }
                    return false;
                }
            });

        }

    }


}
