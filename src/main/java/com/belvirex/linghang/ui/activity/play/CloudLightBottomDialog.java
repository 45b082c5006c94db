/*
 * Shows the brightness slider layout in a bottom sheet with the app's BottomSheetDialog style;
 * ButterKnife binds the slider field from the inflated view.
 */
package com.belvirex.linghang.ui.activity.play;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.belvirex.linghang.R;
import com.belvirex.linghang.ui.view.BoxedVertical;

import butterknife.ButterKnife;

/**
 * Bottom sheet with the cloud light's brightness slider.
 */
public class CloudLightBottomDialog extends BottomSheetDialog {
    /**
     * Not private, since ButterKnife's generated binder has to assign it.
     */
    BoxedVertical bv_brightness_set;

    public CloudLightBottomDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_cloud_light_brightness, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }
}
