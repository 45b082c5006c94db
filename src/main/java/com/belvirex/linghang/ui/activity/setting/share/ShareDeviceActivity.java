/*
 * Screen that lists the accounts a device is shared with and lets the owner add or remove those
 * shares. onCreate reads the device uid from the intent and stores the user id and token in map,
 * and each onResume shows a waiting dialog and asks ShareDevicePresenter for the share list. A new
 * share comes from a typed account or a scanned QR code, and a delete comes from a long press on a
 * row; both build a request body and call shareDevice. Presenter callbacks move to the UI thread,
 * replace mSharesInfo when they carry a list for this device, and redraw through
 * shareDeviceCallback, which switches between the list and an empty state.
 */
package com.belvirex.linghang.ui.activity.setting.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.data.bean.shares.ShareUserInfoBean;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.ui.activity.setting.share_setting.ShareSettingActivity;
import com.belvirex.linghang.ui.adapter.ShareDeviceAdapter;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.ZhengZeUtil;
import com.belvirex.linghang.util.old.PermissionUtil;
import com.belvirex.linghang.widget.qrcode.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShareDeviceActivity extends BaseActivity implements View.OnClickListener, IShareView {

    /**
     * Created with this activity as its IShareView, so its results arrive through the callbacks at
     * the end of this class.
     */
    private ShareDevicePresenter mShareDevicePresenter;

    /**
     * Backs the adapter and provides the count for the five-share limit; callbacks replace this
     * reference rather than editing it, so the adapter is refreshed with upDateAdapter each time.
     */
    private List<ShareUserInfoBean> mSharesInfo = new ArrayList<ShareUserInfoBean>();
    private ListView listView;
    private ShareDeviceAdapter adapter;
    /**
     * Holds user_id and token, filled once in onCreate and reused for every share list request.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Request body for the latest add or delete; each path replaces it with a new map from
     * DeviceListUtil.getBody.
     */
    private Map<String, String> body = new HashMap<>();
    private String deviceUid;
    private AlertDialog mAlertDialog = null;
    private EditText mEditText = null;
    private TextView not_device_shares;
    private ImageView not_device_shares_img;
    private TextView tv_show_share_list_tip;

    /**
     * Created on the main thread, so posted runnables run on the UI thread; onDestroy nulls it, so
     * callbacks that arrive later post nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes 1 to 5 select a UI update; code 5 reloads the share list after a
            // successful share.
            switch (msg.what) {
                case 1:
                    not_device_shares.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter.upDateAdapter(mSharesInfo);
                    break;
                case 2:
                    not_device_shares.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    break;
                case 3:
                    NormalDialog.getInstance().dismissWaitingDialog();
                    ToastUtil.showToast((String) msg.obj, 0);
                    break;
                case 4:
                    NormalDialog.getInstance().dismissWaitingDialog();
                    shareDeviceCallback();
                    break;
                case 5:
                    NormalDialog.getInstance().dismissWaitingDialog();
                    ToastUtil.showToast("分享成功", 0);
                    NormalDialog.getInstance().showWaitingDialog(ShareDeviceActivity.this, "加载中，请稍后", true);
                    mShareDevicePresenter.getShareDevice(map, deviceUid);
                    break;
            }
            // Runs for every message, whatever its code.
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    };


    /**
     * Shows the list and its tip when mSharesInfo has entries, otherwise the empty text and image;
     * for example, an empty list after the last delete hides the list view.
     */
    private void shareDeviceCallback() {
        if (mSharesInfo.size() > 0) {
            adapter.upDateAdapter(mSharesInfo);
            not_device_shares.setVisibility(View.GONE);
            not_device_shares_img.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tv_show_share_list_tip.setVisibility(View.VISIBLE);

        } else {
            not_device_shares.setVisibility(View.VISIBLE);
            not_device_shares_img.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tv_show_share_list_tip.setVisibility(View.GONE);

        }
    }

    //布局的setContentView
    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_device_list_belvirex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // deviceUid stays null if the extra is missing; getShareDeviceSuccess then treats
            // every reply as belonging to another device and keeps the current list.
            deviceUid = intent.getStringExtra("uid");
        }

        initLayout();

        // The credentials are read once here, so the map keeps these values for the activity's
        // whole lifetime.
        map.put("user_id", BelvirexApplication.getUserId_2());
        map.put("token", BelvirexApplication.getToken());
        mShareDevicePresenter = new ShareDevicePresenter(this);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloading in onResume refreshes the list on returning from ShareSettingActivity or from
        // the QR scanner.
        NormalDialog.getInstance().showWaitingDialog(this, "加载中，请稍后", true);
        mShareDevicePresenter.getShareDevice(map, deviceUid);
    }

    //最初属性的初始化
    private void initLayout() {
        ((TextView) findViewById(R.id.title_tv)).setText("私密分享");
        findViewById(R.id.return_back).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);

        not_device_shares = (TextView) findViewById(R.id.not_device_shares);
        not_device_shares_img = (ImageView) findViewById(R.id.not_device_shares_img);
        tv_show_share_list_tip = (TextView) findViewById(R.id.tv_show_share_list_tip);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new ShareDeviceAdapter(this, mSharesInfo);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // position indexes mSharesInfo directly, which matches the rows as long as the
                // adapter was last given this same list.
                ShareUserInfoBean info = mSharesInfo.get(position);
                Intent intent = new Intent(ShareDeviceActivity.this, ShareSettingActivity.class);
                // ShareSettingActivity receives the share's current permission, the shared account
                // and the device uid.
                intent.putExtra("sharepermission", info.getShare_permission());
                intent.putExtra("username", info.getUser_phone());
                intent.putExtra("dev_uid", deviceUid);
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3) {

                ShareUserInfoBean info = mSharesInfo.get(position);

                showDeleteDialog(position, mSharesInfo, info.getUser_phone());

                // Returning true consumes the long press, so the item click does not also open the
                // settings screen.
                return true;
            }

        });

    }

    /**
     * Builds an OWNER_DEL body for userPhone, with an empty last argument, and sends it; position
     * is not used in the request.
     */
    private void deleteShare(int position, List<ShareUserInfoBean> mSharesInfo, String userPhone) {

        body.clear();
        body = DeviceListUtil.getInstance().getBody(deviceUid, userPhone, ShareConstant.OWNER_DEL, "");
        NormalDialog.getInstance().showWaitingDialog(ShareDeviceActivity.this, "加载中，请稍后", true);
        mShareDevicePresenter.shareDevice(mSharesInfo, body, deviceUid);

    }

    private void showDeleteDialog(final int position, final List<ShareUserInfoBean> mSharesInfo, final String finalShareToAccount) {
        NormalDialog dialog = NormalDialog.getInstance();
        // The delete is sent only when the dialog's OK button fires; cancelling sends nothing.
        dialog.showFunctionDialog(ShareDeviceActivity.this, "删除分享", "确定要删除吗？", "确定", "取消", true);
        dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                deleteShare(position, mSharesInfo, finalShareToAccount);
            }
        });

    }

    private void shareButtonClick() {

        // Caps shares at five: with five entries already listed, the input dialog does not open.
        if (mSharesInfo != null && mSharesInfo.size() >= 5) {
            ToastUtil.showToast("最大分享数不能超过5个");
            return;
        }
        mAlertDialog = new AlertDialog.Builder(ShareDeviceActivity.this).create();
        View view = LayoutInflater.from(ShareDeviceActivity.this).inflate(R.layout.input_share_account_dialog, null);
        mEditText = (EditText) view.findViewById(R.id.input_share_account_et);
        // If showing the dialog throws, the method returns before the buttons get listeners.
        try {
            mAlertDialog.setView(view);
            mAlertDialog.show();
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The dialog's buttons share this activity's onClick, which tells them apart by view id.
        view.findViewById(R.id.qrcode_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.sure_tv).setOnClickListener(this);

        showKeyboard(mEditText);
    }

    //再次请求相机权限
    @PermissionUtil.PermissionHelper(requestCode = 0x200, permissionResult = true)
    private void startQrCode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 1 is the one onActivityResult checks for a scanned account.
        startActivityForResult(intent, 1);
    }

    private void showKeyboard(final EditText editText) {
        // Waits 200 ms after the dialog is shown; the task cancels the timer, so the timer's
        // thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // A TimerTask runs on the timer's own thread, so the view calls are moved to the
                // UI thread.
                ShareDeviceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (editText != null) {
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            InputMethodManager inputManager =
                                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // toggleSoftInput opens the keyboard when it is hidden.
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The scanner returns the account in the "result" extra; an empty value stops here
            // with a toast.
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast("请扫描正确的账号", 0);
            } else {
                body.clear();
                body = DeviceListUtil.getInstance().getBody(deviceUid, result, ShareConstant.OWNER_ADD, "");

                // Accepts the scanned text only if it is a phone number or an email, then refuses
                // the logged-in user's own phone before sending the add request.
                if (!(ZhengZeUtil.isMobile(result) || ZhengZeUtil.isEmail(result))) {
                    ToastUtil.showShort("请输入正确的手机号");
                } else {
                    String user_phone = result;
                    //判断一下是不是分享给自己
                    if (user_phone.equals(BelvirexApplication.getPhone())) {
                        ToastUtil.showShort("不能分享给自己");
                    } else {
                        // Unlike confirmAdd's path through the dialog, this path shows no waiting
                        // dialog before the request.
                        mShareDevicePresenter.shareDevice(mSharesInfo, body, deviceUid);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through returnBackClick, so the caller gets result code 22 whichever
        // way the screen closes.
        returnBackClick();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Clearing pending messages and nulling handler makes the callbacks that check handler
            // skip their UI update once the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                cancelAdd();
                break;
            case R.id.qrcode_tv:
                qrcodeClick();
                break;
            case R.id.return_back:
                returnBackClick();
                break;
            case R.id.share_button:
                shareButtonClick();
                break;
            case R.id.sure_tv:
                confirmAdd();
                break;
        }
    }

    private void returnBackClick() {
        // The caller receives result code 22 with an empty intent when this screen closes.
        setResult(22, new Intent());
        finish();
    }

    private void qrcodeClick() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        // Starts the scanner only when checkPermission reports that the camera permission is
        // available; otherwise only a toast is shown.
        if (checkPermission(Manifest.permission.CAMERA, 0x200)) {
            startQrCode();
        } else {
            ToastUtil.showToast("请允许相机权限", 0);
        }
    }

    private void cancelAdd() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    private void confirmAdd() {
        // mEditText is set in shareButtonClick, so this runs only after the input dialog has been
        // built.
        String dstUserPhone = mEditText.getText().toString();
        // An empty uid or empty input skips validation and sending, but the dialog is still closed
        // below.
        if (!TextUtils.isEmpty(deviceUid)
                && !TextUtils.isEmpty(dstUserPhone)) {

            body.clear();
            body = DeviceListUtil.getInstance().getBody(deviceUid, dstUserPhone, ShareConstant.OWNER_ADD, "");
            // Example: an input equal to the logged-in phone passes this format check but is
            // stopped by the self-share test.
            if (!(ZhengZeUtil.isMobile(dstUserPhone) || ZhengZeUtil.isEmail(dstUserPhone))) {
                ToastUtil.showShort("请输入正确的手机号");
            } else {
                String user_phone = dstUserPhone;
                //判断一下是不是分享给自己
                if (user_phone.equals(BelvirexApplication.getPhone())) {
                    ToastUtil.showShort("不能分享给自己");
                } else {
                    mShareDevicePresenter.shareDevice(mSharesInfo, body, deviceUid);
                }
            }
        }

        // mAlertDialog stays null until the first share dialog is built.
        if (mAlertDialog != null) {//一定要注意判断，否则会空指针异常
            mAlertDialog.dismiss();
        }

    }

    @Override
    public void shareSuccess(String deviceUid, List<ShareUserInfoBean> mSharesInfo) {

        // A null list skips the list update, and only the dismissal below runs.
        if (mSharesInfo != null) {
            final List<ShareUserInfoBean> result = mSharesInfo;
            // Reading handler into a local means onDestroy cannot null it between the check and
            // the post.
            Handler h = handler;
            if (h != null) {
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareDeviceActivity.this.mSharesInfo = result;
                        NormalDialog.getInstance().dismissWaitingDialog();
                        shareDeviceCallback();
                    }
                });
            }

        }

        // Dismisses the waiting dialog on the UI thread whether or not a list came back.
        ShareDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }

    @Override
    public void shareFailure() {
        ShareDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                ToastUtil.showToast("设备分享失败");
            }
        });
    }

    @Override
    public void shareError(String error) {
        NormalDialog.getInstance().dismissWaitingDialog();
        ToastUtil.showMsgOnUi(this, error);
    }

    @Override
    public void shareToSelf() {
        // Only closes the waiting dialog; the refusal toast comes from the self-share checks in
        // confirmAdd and onActivityResult.
        ShareDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }

    @Override
    public void getShareDeviceSuccess(String deviceUid, List<ShareUserInfoBean> shares) {

        // Worked out before posting, so the runnable compares against the uid of this reply; a
        // reply for another uid redraws with the list already held.
        final boolean sameDevice = this.deviceUid != null && this.deviceUid.equals(deviceUid);
        final List<ShareUserInfoBean> result = shares;

        Handler h = handler;
        if (h != null) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (sameDevice) {
                        mSharesInfo = result;
                    }
                    NormalDialog.getInstance().dismissWaitingDialog();
                    shareDeviceCallback();
                }
            });
        }
    }

    @Override
    public void getShareDeviceNone() {

        // mSharesInfo is not cleared here, so the redraw shows whatever list was loaded before.
        ShareDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                shareDeviceCallback();
            }
        });
    }

    @Override
    public void getShareDeviceResult(final String msg) {

        // The message is shown as a toast, and the list is left as it is.
        ShareDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
                NormalDialog.getInstance().dismissWaitingDialog();
            }
        });
    }

    @Override
    public void getShareDeviceFailure() {

        // On failure, the current list is redrawn and a request-failed toast is shown.
        ShareDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NormalDialog.getInstance().dismissWaitingDialog();
                shareDeviceCallback();
                ToastUtil.showToast("请求失败");
            }
        });
    }

    @Override
    public void onTokenError() {
        // Token errors are handed to the base activity's tokenErrorToLogin.
        tokenErrorToLogin();
    }
}
