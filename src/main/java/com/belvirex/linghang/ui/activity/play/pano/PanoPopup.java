/*
 * Shows a popup for choosing the display mode of a panoramic camera, and keeps the popup's mode
 * buttons and the page's portrait and landscape buttons in step with that mode. Callers use
 * create(), then setupPopup to inflate a portrait or landscape layout chosen by the anchor's id
 * and bind the five mode buttons, then startPopWindow to record the callback and current mode and
 * mark that mode's button. A mode click dismisses the popup and swaps icons. It calls setPlayMode
 * only when the mode differs, then always calls setSpeed. Modes are the ints 1, 2, 4, 5 and 6.
 */
package com.belvirex.linghang.ui.activity.play.pano;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.zyyoona7.popup.EasyPopup;

/**
 * This class is responsible for showing the PopupWindow to control the display model of panoramic cameras
 */
public class PanoPopup extends EasyPopup implements View.OnClickListener {
    /**
     * This and the next four fields are filled by ButterKnife.bind in setupPopup and stay null
     * until then.
     */
    @BindView(R.id.fish_eye_btn)
    ImageView mFishEyeModeBtn;

    @BindView(R.id.circle_mode_btn)
    ImageView mCircleModeBtn;

    @BindView(R.id.navi_mode_btn)
    ImageView mNaviModeBtn;

    @BindView(R.id.double_img_btn)
    ImageView mDoubleImgModeBtn;

    @BindView(R.id.four_img_btn)
    ImageView mFourImgModeBtn;

    //竖屏底部按钮
    private ImageView   mPortBottomBtn;

    //横屏底部按钮
    private ImageView   mLandModeBtn;

    //控制弹层
    private PanoPopup   mPopupWindow;

    //竖屏时布局中显示的按钮
    private ImageView   mPortModeBtn;

    //当前播放的全景模式
    private int         mCurrentPanoMode;

    //弹层中的不同模式的点击回调
    private PanoPopupCallback mPanoPopupCallback;

    /**
     * Each call returns a new, unbound instance.
     */
    public static PanoPopup create() {
        return new PanoPopup();
    }

    /**
     * An anchor whose id matches neither layout id leaves popView null.
     */
    final void setupPopup(@NonNull Context context, @NonNull PanoPopup popup, @NonNull View anchor) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popView = null;

        if(isPortLayout(anchor)) {
            //竖屏布局
            popView = inflater.inflate(R.layout.pano_mode_popup_menu_port, null);

        } else if(isLandLayout(anchor)) {
            //横屏布局
            popView = inflater.inflate(R.layout.pano_mode_popup_menu_land, null);
        }

        //绑定设置
        popup.setContentView(popView);
        popup.setFocusAndOutsideEnable(true);
        // apply runs after the content view and the focus option are set, so the window is built
        // with both.
        popup.apply();
        // The views are bound onto this instance. This must precede startPopWindow, because
        // handleBottomBtnClick writes to the bound mode buttons.
        ButterKnife.bind(this, popView);
    }

    /**
     * Each click handler passes the portrait icon, the mode number, the landscape icon and a
     * speed. For fish eye these are mode 1 and speed 0.3.
     */
    @OnClick(R.id.fish_eye_btn)
    void fish_eye_btn() {
        //鱼眼视图
        handleModeBtnClick(R.drawable.yuyan_normal,
                            1,
                            R.drawable.pano_mode_btn_unpressed,
                             0.3f);
    }

    /**
     * The cylinder view is mode 4 and is the only mode sent with speed 1.
     */
    @OnClick(R.id.circle_mode_btn)
    void circle_mode_btn() {
        //圆柱视图
        handleModeBtnClick(R.drawable.yuanzhu_normal,
                            4,
                            R.drawable.cylinder_mode_btn_unpressed,
                            1f);
    }

    @OnClick(R.id.navi_mode_btn)
    void navi_mode_btn() {
        //鱼眼四视图
        handleModeBtnClick(R.drawable.yuyansi_normal,
                            6,
                            R.drawable.pano_navi_mode_btn_unpressed,
                            0.3f);
    }

    /**
     * The double view is mode 2 and uses the much smaller speed 0.003.
     */
    @OnClick(R.id.double_img_btn)
    void double_img_btn() {
        //鱼眼二视图
        handleModeBtnClick(R.drawable.ershitu_normal,
                            2,
                            R.drawable.double_pic_mode_btn_unpressed,
                            0.003f);
    }

    @OnClick(R.id.four_img_btn)
    void four_img_btn() {
        //球形四图
        handleModeBtnClick(R.drawable.sishitu_normal,
                            5,
                            R.drawable.four_pic_mode_btn_unpressed,
                            0.3f);
    }

    /**
     * Stores the popup, portrait button, mode and callback that later clicks rely on. The portrait
     * and landscape buttons are wired only for an anchor matching their layout.
     */
    final void startPopWindow(PanoPopup popupWindow,
                              View anchor,
                              ImageView portModeBtn,
                              ImageView landModeBtn,
                              PanoPopupCallback callback,
                              int panoPlayModel) {
        mPopupWindow = popupWindow;
        mPortModeBtn = portModeBtn;
        mCurrentPanoMode = panoPlayModel;
        mPanoPopupCallback = callback;

        if(isPortLayout(anchor)) {
            // The bottom button is looked up inside the popup. Setting this as its listener makes
            // a tap on it close the popup through onClick.
            mPortBottomBtn = popupWindow.findViewById(R.id.port_pano_mode_btn);
            mPortBottomBtn.setOnClickListener(this);
        } else if(isLandLayout(anchor)) {
            // Only a landscape anchor stores the landscape button, so in portrait
            // handleModeBtnClick skips the landscape icon update.
            mLandModeBtn = landModeBtn;
        }

        // Marks the mode that was current when the popup opened.
        handleBottomBtnClick(anchor, mCurrentPanoMode);
    }

    /**
     * 布局判断
     */
    final boolean isPortLayout(View anchor) {
        // The anchor's id alone decides portrait versus landscape.
        return anchor.getId() == R.id.pano_mode_port_layout;
    }

    final boolean isLandLayout(View anchor) {
        return anchor.getId() == R.id.pano_mode_land_layout;
    }

    /**
     * Maps a mode to its pressed drawable. For example, mode 4 gives the cylinder button the
     * pressed cylinder icon and, in portrait, gives the bottom button the yuanzhu icon. An unknown
     * mode changes nothing.
     */
    private void handleBottomBtnClick(View anchor, int panoMode) {
        switch (panoMode) {
            case 1:
                //鱼眼视图
                updateBottomBtnUI(mFishEyeModeBtn, R.drawable.pano_mode_btn_pressed, anchor, R.drawable.yuyan);
                break;
            case 2:
                //鱼眼两分屏
                updateBottomBtnUI(mDoubleImgModeBtn, R.drawable.double_pic_mode_btn_pressed, anchor, R.drawable.ershitu);
                break;
            case 5:
                //球形四图
                updateBottomBtnUI(mFourImgModeBtn, R.drawable.four_pic_mode_btn_pressed, anchor, R.drawable.sishitu);
                break;
            case 6:
                //鱼眼四视图
                updateBottomBtnUI(mNaviModeBtn, R.drawable.pano_navi_mode_btn_pressed, anchor, R.drawable.yuyansi);
                break;
            case 4:
                //圆柱视图
                updateBottomBtnUI(mCircleModeBtn, R.drawable.cylinder_mode_btn_pressed, anchor, R.drawable.yuanzhu);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the landscape button to the unpressed icon for the given mode. A null button or an
     * unknown mode leaves everything as it is.
     */
    final void switchLandUI(ImageView landMode, int panoPlayerMode) {
        if(landMode == null) {
            return;
        }

        switch (panoPlayerMode) {
            case 1:
                landMode.setImageResource(R.drawable.pano_mode_btn_unpressed);
                break;
            case 2:
                landMode.setImageResource(R.drawable.double_pic_mode_btn_unpressed);
                break;
            case 5:
                landMode.setImageResource(R.drawable.four_pic_mode_btn_unpressed);
                break;
            case 6:
                landMode.setImageResource(R.drawable.pano_navi_mode_btn_unpressed);
                break;
            case 4:
                landMode.setImageResource(R.drawable.cylinder_mode_btn_unpressed);
                break;
            default:
                break;
        }
    }

    //点击按钮时回调
    private void handleModeBtnClick(int iconId, int playModel, int landMode, float speed) {
        //关闭弹出层
        mPopupWindow.dismiss();

        //与目前显示的模式不一致则更换模式
        if(mCurrentPanoMode != playModel) {
            //更改竖屏UI
            mPortModeBtn.setImageResource(iconId);

            // The popup is already dismissed and the portrait icon swapped at this point. setSpeed
            // below runs on every click, so tapping fish eye while mode 1 is current only sends
            // speed 0.3 again.
            if(mLandModeBtn != null) {
                //更改横屏UI
                mLandModeBtn.setImageResource(landMode);
            }

            //更改播放模式
            mPanoPopupCallback.setPlayMode(playModel);
        }

        //更改播放速度
        mPanoPopupCallback.setSpeed(speed);
    }

    /**
     * Shows the pressed drawable on the popup button. In portrait it also shows the mode's icon on
     * the bottom button, which startPopWindow set up for that layout.
     */
    private void updateBottomBtnUI(ImageView modeBtn, int btnDrawId,
                                   View         anchor, int   portBottomBtnDraw) {
        //点击后的UI更换窗口中对应的按钮
        modeBtn.setImageResource(btnDrawId);

        if(isPortLayout(anchor)) {
            mPortBottomBtn.setImageResource(portBottomBtnDraw);
        }
    }

    /**
     * Only the portrait bottom button is given this listener. A tap on it just dismisses the
     * popup.
     */
    @Override
    public void onClick(View view) {
        if(mPopupWindow != null) {
            //关闭弹出层
            mPopupWindow.dismiss();
        }
    }
}
