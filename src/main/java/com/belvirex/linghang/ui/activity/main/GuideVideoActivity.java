/*
 * Plays a video bundled as a raw resource, full screen with a media controller, and closes when
 * the back control is clicked. The title and fullscreen flags are applied in onCreateStart because
 * requestWindowFeature only takes effect before content is added. The portrait orientation is
 * restored only when the activity is finishing.
 */
package com.belvirex.linghang.ui.activity.main;

import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.widget.CustomerVideoView;

public class GuideVideoActivity extends BaseActivity {
    @BindView(R.id.video_view)
    CustomerVideoView mVideoView;
    @Override
    protected void onCreateStart() {
        super.onCreateStart();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_video;
    }

    @Override
    protected void onViewCreated() {
        super.onCreateStart();
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.guide_video;
        mVideoView.setVideoPath(uriPath);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.start();
    }

    @OnClick(R.id.return_back)
    void ReturnBack(){
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ordinary pauses keep the current orientation; only a finishing activity requests
        // portrait.
        if(this.isFinishing()){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
