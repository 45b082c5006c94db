/*
 * Builds a QR code bitmap for a user account and passes it to the listener. An empty account gets
 * onQrCodeFailed. Otherwise a 200dp by 200dp QR code of the account text is drawn with the app
 * launcher icon as its center image. An exception while loading or encoding is printed, and then
 * neither listener method is called.
 */
package com.belvirex.linghang.model.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belvirex.biz_am.belvirex.person_info.PersonInformationModel;
import com.belvirex.linghang.R;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.MyBitmapUtil;
import com.belvirex.linghang.widget.qrcode.encoding.EncodingUtils;

public class PersonInformationModelImpl implements PersonInformationModel {
    @Override
    public void onQrCodeClick(String userAccount,Context context,onQrCodeListener qrCodeListener) {
        if(TextUtils.isEmpty(userAccount)||TextUtils.isEmpty(userAccount)){
            qrCodeListener.onQrCodeFailed();
        }else{
            // 200dp is turned into pixels for this screen, so the bitmap size follows display
            // density; at a density of 2.0 it is 400 by 400 px.
            int width = (int) MainUtil.dip2px(context, 200);
            int height = (int) MainUtil.dip2px(context, 200);
            // The path is the account folder under PATH_ROOT with a file named after the account,
            // for example PATH_ROOT/abc/abc.png for the account abc.
            String path = PathConfig.PATH_ROOT + "/" + userAccount + "/" + userAccount + ".png";
            Bitmap bitmap = null;
            try {
                bitmap = MyBitmapUtil.loadBitmapByPath(path,width,height);
                // The code encodes the account string itself; the launcher icon is decoded from
                // resources and passed as the overlay image.
                bitmap = EncodingUtils.createQRCode(userAccount, width, height, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                qrCodeListener.onQrCodeSuccess(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
