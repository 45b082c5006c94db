/*
 * Shows the step where the user waits to hear the device's voice prompt, with the screen kept on.
 * The Wi-Fi name and password it receives are forwarded to SelectCameraApActivity. onCreate reads
 * those extras, and initView stores the gotoAp extra and makes one of two header layouts visible.
 * initListener then highlights the camera step. The stored gotoAP value decides both which header
 * shows and whether the flag travels on. Reporting that the voice was not heard opens a dialog
 * instead.
 */
package com.belvirex.linghang.ui.activity.add_device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;

public class WaitingForVoiceTipsActivity extends BaseActivity  {

    /**
     * Filled in onCreate from the incoming extras. If an extra is absent the value stays null and
     * is passed on to the next page as null.
     */
    private String ssid = null;
    private String password = null;

    @BindView(R.id.iv_include_camera)
    ImageView iv_camera;

    @BindView(R.id.tv_include_ap_middle)
    TextView tv_middle;

    @BindView(R.id.include_view)
    ConstraintLayout include_ap_title;

    @BindView(R.id.include_local_ap)
    ConstraintLayout include_local_ap;

    private String gotoAP;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_hear_device_voice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the screen from sleeping while the user waits on this page.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ssid = getIntent().getStringExtra("wifiname");
        password = getIntent().getStringExtra("wifipassword");
        initView(getIntent());
        initListener();
    }

    private void initView(Intent intent) {
        gotoAP = intent.getStringExtra("gotoAp");
        // The literal is compared first, so a missing extra (null) takes the else branch: the
        // standard title shows and the local-AP header is hidden.
        if ("gotoAp".equals(gotoAP)) {
            include_ap_title.setVisibility(View.INVISIBLE);
            include_local_ap.setVisibility(View.VISIBLE);
        } else {
            include_ap_title.setVisibility(View.VISIBLE);
            include_local_ap.setVisibility(View.INVISIBLE);
        }
    }

    public void initListener() {
        iv_camera.setBackground(getResources().getDrawable(R.drawable.camera_pic_selected));
        tv_middle.setTextColor(Color.WHITE);
    }

    @OnClick(R.id.tv_hear_voice_next_step)
    void onStartActivity() {
        Intent intent = new Intent(WaitingForVoiceTipsActivity.this, SelectCameraApActivity.class);
        intent.putExtra("wifiname", ssid);
        intent.putExtra("wifipassword", password);
        // The flag is added only when it was set here, so the next page runs in the same mode.
        // Otherwise that page receives no gotoAp extra at all.
        if ("gotoAp".equals(gotoAP)) {
            intent.putExtra("gotoAp", gotoAP);
        }
        startActivity(intent);
    }

    @OnClick(R.id.iv_return_back)
    void onReturn() {
        finish();
    }

    @OnClick(R.id.no_hear_tip_voices)
    void noHearVoice() {
        // 没有听到设备的声音  弹框提示
        View voiceDialogView = LayoutInflater.from(this).inflate(R.layout.unhear_voice_dialog,null);
        TextView tv_hear_voice=(TextView)voiceDialogView.findViewById(R.id.hear_voice_tv_dialog);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content is set, so the inflated layout replaces the
        // content the AlertDialog installs when it is first shown.
        dialog.show();
        dialog.setContentView(voiceDialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置背景透明
        // Only this text view closes the dialog, and dismissing it does nothing more.
        tv_hear_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
