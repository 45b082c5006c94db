/*
 * Holds a camera passed in through setFragmentData. initControl sends that camera a device-info
 * request built by AVIOCTRLDEFs, and does nothing when no camera is set; init has no body.
 */
package com.belvirex.linghang.ui.activity.play;

import android.content.Context;
import android.view.View;

import com.belvirex.linghang.ui.view.BoxedVertical;
import com.belvirex.p2p.camera.P2PCamera;
import com.tutk.IOTC.AVIOCTRLDEFs;

/**
 *  灯光
 */
public class BrightnessSetView extends View {

    BoxedVertical bv_brightness_set;

    private P2PCamera mCamera;

    public BrightnessSetView(Context context) {
        super(context);
        init(context);
    }

    public void setFragmentData(P2PCamera camera){
        this.mCamera = camera;
    }
    void init(Context context){
    }



    private void initControl(){
        if(mCamera!=null){
            mCamera.sendIOCtrl(0,
                    262147,
                    AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
        }
    }

}
