package com.belvirex.linghang.push.huawei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvirex.linghang.push.receiver.HuaweiTokenBroadcastReceiver;
import com.huawei.hms.support.api.push.PushReceiver;

/**
 * HMS hands the push token to this receiver (declared in the manifest). It passes the token on to
 * HuaweiTokenBroadcastReceiver, which PushHelper registers before asking for it.
 */
public class HuaweiPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Intent intent = new Intent(HuaweiTokenBroadcastReceiver.ACTION_HUAWEI_TOKEN);
        intent.putExtra(HuaweiTokenBroadcastReceiver.EXTRA_TOKEN, token);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
