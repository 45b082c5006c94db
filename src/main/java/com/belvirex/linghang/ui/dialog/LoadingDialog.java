/*
 * A Dialog subclass that shows a loading notice. Only the constructor that takes a String inflates
 * the layout and finds the text view. With the other constructors tv_setting stays null, and
 * setText then only stores the text without changing the screen.
 */
package com.belvirex.linghang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvirex.linghang.R;

public class LoadingDialog extends Dialog {

    private String text;
    private TextView tv_setting;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoadingDialog(@NonNull Context context, String text) {
        super(context, R.style.DialogTheme);
        this.text = text;

        View view = LayoutInflater.from(context).inflate(R.layout.show_loading_dialog, null);
        setContentView(view);

        //设置布局宽度并居中
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // getDimension returns pixels as a float, and the cast truncates, so 240.7 becomes 240.
        params.width = (int) context.getResources().getDimension(R.dimen.loading_dialog_width);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        tv_setting = (TextView) view.findViewById(R.id.tv_dialog_notice);

        //设置文本
        if (tv_setting != null && this.text != null) {
            tv_setting.setText(this.text);
        }

        // The back key cancels the dialog, but a tap outside it does not.
        setCancelable(true);

        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置加载提示文本信息
     *
     * @param text
     */
    public void setText(String text) {
        // Before the text view exists, the text is only stored. A null text leaves the shown text
        // unchanged.
        this.text = text;
        if (tv_setting != null && this.text != null) {
            tv_setting.setText(this.text);
        }
    }
}
