/*
 * A Dialog centered on screen. Some constructors wrap a view the caller supplies. The
 * DialogOnClick constructor builds a menu whose rows forward taps to callbacks. An int state, set
 * by the caller, can be shown on a switch view by setWarmPush: value 2 shows the open image, and
 * anything else shows the closed one.
 */
package com.belvirex.linghang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.belvirex.linghang.R;

public class ShowMoreDialog extends Dialog {

    /**
     * Defaults to 0, which setWarmPush shows as closed. Only 2 counts as open.
     */
    private int state;

    public ShowMoreDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * skin is the theme resource passed to Dialog. Centering is applied to the window's
     * attributes, and setAttributes pushes the change to the window.
     */
    public ShowMoreDialog(Context context, View dv, int skin) {
        super(context, skin);
        setContentView(dv);
        Window win = getWindow();
        LayoutParams wl = win.getAttributes();
        wl.gravity = Gravity.CENTER;
        win.setAttributes(wl);
    }

    public ShowMoreDialog(Context context, View dv) {
        super(context, R.style.DialogTheme);
        setContentView(dv);
        Window win = getWindow();
        LayoutParams wl = win.getAttributes();
        wl.gravity = Gravity.CENTER;
        win.setAttributes(wl);
    }

    /**
     * Each menu row's tap calls its matching callback. With a null dialogOnClick, all taps do
     * nothing.
     */
    public ShowMoreDialog(Context context, DialogOnClick dialogOnClick) {
        super(context, R.style.DialogTheme);
        View v = LayoutInflater.from(context).inflate(R.layout.show_more, null);
        setContentView(v);
        v.findViewById(R.id.rl_device_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (null != dialogOnClick) {
                    dialogOnClick.onShare();
                }
            }
        });
        v.findViewById(R.id.rl_device_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (null != dialogOnClick) {
                    dialogOnClick.onSetting();
                }
            }
        });
        v.findViewById(R.id.rl_device_clound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (null != dialogOnClick) {
                    dialogOnClick.onCloud();
                }
            }
        });
        v.findViewById(R.id.rl_device_warm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (null != dialogOnClick)
                    dialogOnClick.onWarmInfoList();
            }
        });
        TextView tvOnOffWarm = (TextView) v.findViewById(R.id.tv_show_turn_on);  //是否开启消息推送

        // The callback receives the toggle before its click listener is attached, so it can set
        // the starting image, for example through setWarmPush.
        if (null != dialogOnClick) {
            dialogOnClick.onWarmInitState(tvOnOffWarm);
        }
        tvOnOffWarm.setOnClickListener(new View.OnClickListener() {  //消息开启
            @Override
            public void onClick(View clicked) {
                if (null != dialogOnClick) {
                    // The tapped toggle itself is passed on so the callback can update its image.
                    dialogOnClick.onWarmPush(clicked);
                }
            }
        });

        Window win = getWindow();
        LayoutParams wl = win.getAttributes();
        wl.gravity = Gravity.CENTER;
        // WRAP_CONTENT sizes the window to the menu rather than to the width the dialog window
        // would otherwise take.
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(wl);
    }

    /**
     * Uses the given state and leaves the stored field unchanged. For example, 2 gives
     * switch_open, while 0 or 1 gives switch_close.
     */
    public void setWarmPush(final View v, final int state) {
        if (state == 2) {
            v.setBackgroundResource(R.drawable.switch_open);
        } else {
            v.setBackgroundResource(R.drawable.switch_close);
        }
    }

    /**
     * Reads the value last stored by setState, or 0 if none was set.
     */
    public void setWarmPush(final View v) {
        if (getState() == 2) {
            v.setBackgroundResource(R.drawable.switch_open);
        } else {
            v.setBackgroundResource(R.drawable.switch_close);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public interface DialogOnClick {
        void onShare();

        void onSetting();

        void onCloud();

        void onWarmInfoList();

        void onWarmPush(View view);

        void onWarmInitState(View view);
    }

}
