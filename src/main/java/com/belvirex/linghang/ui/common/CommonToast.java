/*
 * Checks account input before it is submitted. Shows a short toast for the first problem found and
 * returns false, or returns true when every check passes.
 */
package com.belvirex.linghang.ui.common;

import android.text.TextUtils;

import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.ZhengZeUtil;

/**
 * 常用Toast
 */
public class CommonToast {

    // 校验手机号格式
    public static boolean checkPhone(String mPhone){
        // The network is checked before the input, so with no connection the network message
        // appears even when the field is empty.
        if (!NetworkUtil.isAvailable(BelvirexApplication.getAppContext())) {
            ToastUtil.showShort(BelvirexApplication.getAppContext().getResources().getString(R.string.please_check_network));
            return false;
        }
        if(TextUtils.isEmpty(mPhone)){
            ToastUtil.showShort("请输入手机号");
            return false;
        }
        // The input passes if either the mobile pattern or the email pattern matches it.
        if(!ZhengZeUtil.isMobile(mPhone) && !ZhengZeUtil.isEmail(mPhone)){
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }
}
