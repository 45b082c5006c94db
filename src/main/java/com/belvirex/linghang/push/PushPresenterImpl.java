/*
 * Singleton that applies for a server push token through PushModelImpl and sets the token as a
 * vendor push alias. On Xiaomi it calls setMIAlias directly; on other makers it posts the token
 * through a Handler to setJPushAlias. Failed applies retry themselves with a counter, and a
 * success resets that counter.
 */
package com.belvirex.linghang.push;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.push.PushManager;
import com.belvirex.push.biz.PushModel;
import com.belvirex.push.biz.PushPresenter;

public class PushPresenterImpl implements PushPresenter {


    /**
     * 单例
     */
    private static PushPresenterImpl pushPresenter;

    private PushModel pushModel;

    private PushPresenterImpl() {
        pushModel = new PushModelImpl();
    }

    /**
     * Created on first call; later calls return the same presenter, model, handler and retry
     * counter.
     */
    public static PushPresenterImpl getInstance() {
        if (pushPresenter == null) {
            pushPresenter = new PushPresenterImpl();
        }
        return pushPresenter;
    }


    @Override
    public void onApplyToken() {
        pushModel.onApplyToken(new PushModel.ApplyCallback() {
            @Override
            public void onApplySuccess(String token) {
                //华为是在广播中获取，所以在这里只对小米和极光设置别名
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) { //小米
                    // Huawei aliases are set from the broadcast receiver registered in PushHelper,
                    // so only Xiaomi and the JPush path are handled here.
                    PushManager.setMIAlias(token, BelvirexApplication.sAppContext);
                    LogUtil.i("PushLog", "设置小米的别名" + token);
                } else { //极光推送
                    // 在handler中设置别名
                    Message message = handler.obtainMessage();
                    message.obj = token;
                    message.what = 1;
                    handler.sendMessage(message);
                    LogUtil.i("PushLog", "极光设置别名");
                }
                // The counter is reset so that a later apply sequence gets its full retries again.
                indexApply = 0;//申请成功之后，次数归零
                LogUtil.i("PushLog", "上报token" + token);
            }

            @Override
            public void onApplyFailed() {
                // 失败后最多重试3次
                indexApply++;
                // Trace: the first failure makes indexApply 1 and retries, and so on up to 3. The
                // fourth failure makes it 4, stops and resets to 0, so one sequence sends at most
                // 4 requests.
                if (indexApply <= 3) {
                    onApplyToken();
                } else {
                    indexApply = 0;
                }
            }
        });
    }

    private int indexApply;// 申请apply token失败的次数

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * the JPush alias call runs there rather than in the HTTP callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 is the only message code sent; obj holds the token string.
            if (msg.what == 1) {//设置极光别名
                String token = (String) msg.obj;
                LogUtil.i("PushLog" , token + "handler获取到的token");
                PushManager.setJPushAlias(token, BelvirexApplication.sAppContext);
            }
        }
    };

}
