/*
 * Lists the recorded .mp4 clips under PATH_ROOT/account/Record, newest first, and lets the user
 * delete one clip or a selected set. onCreate binds the adapter to the static recordBeans list and
 * starts GetVideosTask, which scans the folder off the UI thread and deletes non-.mp4, empty,
 * unreadable and under-two-second files. It then builds RecordBeans with cached or freshly made
 * thumbnails and swaps the result into recordBeans on the UI thread. Edit mode, toggled by the
 * function button, shows selection boxes and the delete bar. Both delete paths remove the clip and
 * its png through deleteVideos, and an emptied list shows the empty view and clears the thumbnail
 * folder.
 */
package com.belvirex.linghang.ui.activity.local_file;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.R;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.base.activity.BaseActivity;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.data.bean.base.RecordBean;
import com.belvirex.linghang.ui.adapter.LocalVideoAdapter;
import com.belvirex.linghang.ui.dialog.NormalDialog;
import com.belvirex.linghang.util.MyBitmapUtil;
import com.belvirex.linghang.util.ToastUtil;
import com.belvirex.linghang.util.old.MyFileUtil;
import com.belvirex.linghang.util.old.NativeImageLoader;
import com.belvirex.linghang.util.old.OtherUtil;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class LocalVideoBelvirexActivity extends BaseActivity {

    @BindView(R.id.rl_hasno_video)
    RelativeLayout rl_hasno;
    @BindView(R.id.lv_record_view)
    RecyclerView mListVeiw;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.function_fl)
    FrameLayout functionFl;

    private LocalVideoAdapter mAdapter;
    /**
     * Static, so it outlives the activity; onPostExecute replaces the reference, and the adapter
     * is only told of the new list through setmList.
     */
    public static List<RecordBean> recordBeans = new ArrayList<>();

    /**
     * Created in onCreate before lazyLoad, because doInBackground formats each file's timestamp
     * with these and reuses cal for every file.
     */
    SimpleDateFormat sdf=null;
    SimpleDateFormat format=null;
    Calendar cal=null;//得到日历

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sdf = new SimpleDateFormat(getString(R.string.year_time_format));
        format = new SimpleDateFormat(getString(R.string.time_format));
        cal=Calendar.getInstance();
        titleTv.setText(getString(R.string.local_files));
        editTv.setText(getString(R.string.edit));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(LocalVideoBelvirexActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListVeiw.setLayoutManager(mLayoutManager);
        // The adapter first gets whatever recordBeans holds from an earlier visit; the task's
        // result replaces it.
        mAdapter = new LocalVideoAdapter(LocalVideoBelvirexActivity.this, recordBeans, false);
        mListVeiw.setAdapter(mAdapter);
        //加载数据
        lazyLoad();

        // Single-row delete: the adapter reports the row position, and only the dialog's OK button
        // removes anything.
        mAdapter.setOnButtonOkListener(new LocalVideoAdapter.OnButtonOkListener() {
            @Override
            public void onClick(final int position) {
                //弹出对话框
                NormalDialog dialog = NormalDialog.getInstance();
                dialog.showFunctionDialog(LocalVideoBelvirexActivity.this,
                        getString(R.string.delete_video_files_tips),
                        getString(R.string.delete_result_tips),
                        getString(R.string.ok),getString(R.string.Cancel),
                        true);
                dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        //删除该视频
                        deleteVideos(recordBeans.get(position));
                        recordBeans.remove(recordBeans.get(position));
                        // setHintEdit hides the edit controls; setShowEdit after it changes only
                        // their text and flags, so they stay hidden.
                        if (recordBeans.size()==0){
                            rl_hasno.setVisibility(View.VISIBLE);
                            setHintEdit();

                            // 删除目录
                            MyFileUtil.cleanDirectory(new File(PathConfig.PATH_ROOT + File.separator + "account" + getString(R.string.record_img)));
                        }
                        setShowEdit();
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * A new task per call, because an AsyncTask instance can be executed only once.
     */
    protected void lazyLoad(){
        try {
            new GetVideosTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //编辑
    @OnClick(R.id.function_fl)
    void FunctionFl(){
        // Leaving edit mode; entering it clears every selection so choices from an earlier session
        // cannot be deleted by mistake.
        if (isEdit) {
            setShowEdit();
        }else {
            editTv.setText(getString(R.string.cancel));
            isEdit = true;
            delete_videos_tv.setVisibility(View.VISIBLE);
            mAdapter.isShowSelect = true;
            mAdapter.isInEditPage = true;
            if (recordBeans.size()>0){
                for (RecordBean bean : recordBeans){
                    bean.setSelect(false);
                }
            }
        }
        // Redraws all rows so the checkboxes appear or disappear with isShowSelect.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Returns to normal mode without notifying the adapter; callers redraw when they need to.
     */
    private void setShowEdit(){
        editTv.setText(getString(R.string.edit));
        isEdit = false;
        delete_videos_tv.setVisibility(View.GONE);
        mAdapter.isShowSelect = false;
        mAdapter.isInEditPage = false;
    }

    private void setHintEdit(){
        editTv.setVisibility(View.GONE);
        delete_videos_tv.setVisibility(View.GONE);
    }


    /**
     * True while selection boxes and the delete bar are shown.
     */
    private boolean isEdit = false;
    @BindView(R.id.function_tv)
    TextView editTv;
    @BindView(R.id.delete_videos_tv)
    TextView delete_videos_tv;
    @OnClick(R.id.delete_videos_tv)
    void DeleteVideos(){
        if (recordBeans.size()>0){
            //被选中的数量
            int noSelectNum = 0;
            for (RecordBean bean : recordBeans){
                if (bean.isSelect()){
                    noSelectNum++;
                }
            }
            if (noSelectNum>0){
                //弹出对话框
                NormalDialog dialog = NormalDialog.getInstance();
                dialog.showFunctionDialog(LocalVideoBelvirexActivity.this,
                        getString(R.string.confirm_delete_select) + noSelectNum + getString(R.string.confirm_video_files),
                        getString(R.string.delete_result_tips),
                        getString(R.string.ok),getString(R.string.Cancel),
                        true);
                dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        NormalDialog.getInstance().showWaitingDialog(LocalVideoBelvirexActivity.this, getString(R.string.deleting), false);
                        // Iterator.remove is used because removing from the list inside a for-each
                        // would throw ConcurrentModificationException; a bean whose delete throws
                        // stays in the list.
                        Iterator<RecordBean> iterator = recordBeans.iterator();
                        while (iterator.hasNext()) {
                            RecordBean bean = iterator.next();
                            if (bean.isSelect()) {
                                try {
                                    deleteVideos(bean);
                                    iterator.remove();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (recordBeans.size()==0){
                            rl_hasno.setVisibility(View.VISIBLE);
                            setHintEdit();

                            // 删除目录
                            MyFileUtil.cleanDirectory(new File(PathConfig.PATH_ROOT + File.separator + "account" + getString(R.string.record_img)));
                        }

                        mAdapter.notifyDataSetChanged();
                        NormalDialog.getInstance().dismissWaitingDialog();
                    }
                });
            }else {
                //显示Toast
                ToastUtil.showToast(getString(R.string.please_select_delete_files),
                        Toast.LENGTH_SHORT);
            }
        }else {
            ToastUtil.showToast(getString(R.string.local_has_no_video_files),
                    Toast.LENGTH_SHORT);
        }
        // Runs as soon as the dialog is shown, so edit mode ends in every branch, confirmed or
        // not.
        setShowEdit();
    }

    /**
     * Deletes a clip and its thumbnail. The thumbnail path is derived from the video path: the
     * last three characters, the "mp4" extension, are replaced by the png string, so
     * ".../Record/a.mp4" becomes ".../Record/a.png" before the insertion below.
     */
    private void deleteVideos(RecordBean bean){
        String videoPath = bean.getFilePath();
        try {
            //mp4 文件
            File file = new File(videoPath);
            // The result is ignored, so the thumbnail is still removed when the video is already
            // gone.
            file.delete();

            //png 文件
            StringBuffer sb = new StringBuffer();
            sb.append(videoPath);
            sb.replace(videoPath.length() - 3, videoPath.length(), getString(R.string.png));
            videoPath = sb.toString();

            //判断图片是否存在带 img 的
            StringBuffer imgSb = new StringBuffer();
            imgSb.append(videoPath);
            // Inserts "Img" before the last separator: .../Record/<name> becomes
            // .../RecordImg/<name>.
            imgSb.insert(videoPath.lastIndexOf(File.separator), getString(R.string.img));
            videoPath = imgSb.toString();
            if (!TextUtils.isEmpty(videoPath)) {
                File fi = new File(videoPath);
                if (fi.exists()) {
                    fi.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取视频的缩略图
     * 先通过ThumbnailUtils来创建一个视频的缩略图，然后再利用ThumbnailUtils来生成指定大小的缩略图。
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.FROYO)
    private Bitmap getVideoThumbnail(String videoPath) {
        try{
            LogUtil.i("lx","缩略图路径:" + videoPath);
            // File name without extension: ".../Record/clip1.mp4" gives "clip1", which also names
            // the saved png.
            String imageName = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1, videoPath.lastIndexOf("."));
            // Thumbnails live under PATH_ROOT/account/RecordImg, where deleteVideos and
            // cleanDirectory remove them.
            String pngPath = PathConfig.PATH_ROOT + File.separator + "account" + getString(R.string.record_img) + File.separator + imageName + ".png";
            Bitmap bitmap = NativeImageLoader.getInstance().decodeThumbBitmapForFile(pngPath, BelvirexApplication.getAppContext().mDensity * 100, BelvirexApplication.getAppContext().mDensity * 70);
            if (null == bitmap) {
                bitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND), BelvirexApplication.getAppContext().mDensity * 100, BelvirexApplication.getAppContext().mDensity * 70, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                if (null!=bitmap){
                    // 创建文件
                    OtherUtil.createNewFile(pngPath);
                    MyBitmapUtil.savePhoto(bitmap, PathConfig.PATH_ROOT + File.separator + "account" + getString(R.string.record_img), imageName);
                }
            }
            return bitmap;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * onPreExecute shows a cancelable waiting dialog, doInBackground builds the list, and
     * onPostExecute publishes it and dismisses the dialog.
     */
    private class GetVideosTask extends AsyncTask<Void, Void, ArrayList<RecordBean>> {

        @Override
        protected void onPreExecute() {
            NormalDialog.getInstance().showWaitingDialog(LocalVideoBelvirexActivity.this, "正在加载请稍后", true);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<RecordBean> doInBackground(Void... params) {

            ArrayList<RecordBean> list = new ArrayList<>();

            String path = PathConfig.PATH_ROOT + File.separator + "account/Record/";
            File directory = new File(path);
            // Creating the folder lets a first run list an empty directory and return an empty
            // list.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The filter deletes every entry it rejects, so anything that is not a non-empty .mp4
            // is removed from disk, not just skipped.
            File[] files = directory.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if ((file.getName().endsWith(".mp4")) && (file.length() != 0)) {
                        return true;
                    }
                    file.delete();
                    return false;
                }
            });

            if (files == null || files.length==0){
                return list;
            }

            // Newest first: a larger lastModified sorts earlier.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if (lhs.lastModified() > rhs.lastModified()) {
                        return -1;
                    }
                    if (lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    }
                    return 1;
                }
            });

            for (int i = 0; i < files.length; i++) {
                // 注意：这里略过了SD卡上不是录像的文件！
                String currentFilePath = PathConfig.PATH_ROOT + File.separator + "account/Record/" + File.separator + files[i].getName();

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(currentFilePath);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A null duration means the retriever could not read the clip, so it is
                    // deleted.
                    if (duration == null) {
                        files[i].delete();
                        continue;
                    }
                    long time = Long.parseLong(duration);
                    // Clips under 2000 ms are deleted, e.g. 1500 ms is removed and 2000 ms is
                    // kept.
                    if (time < 2 * 1000 && files[i].isFile()) {
                        files[i].delete();
                        continue;
                    }
                    String filePath = files[i].getPath();
                    // Size in KB by integer division: 1,536,000 bytes gives 1500.
                    long fileSize = files[i].length() / 1024;

                    cal.setTimeInMillis(files[i].lastModified());

                    String date = sdf.format(cal.getTime());
                    String currentDate=format.format(cal.getTime());
                    list.add(new RecordBean(filePath, date, getVideoThumbnail(filePath), currentDate, fileSize, time));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Released in finally so each file's retriever is freed; IOException is caught
                    // because newer SDKs declare it on release.
                    try {
                        retriever.release();
                    } catch (java.io.IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }

            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<RecordBean> recordBeen) {
            // Clearing empties the list the adapter still holds before recordBeans points at the
            // fresh one; every return in doInBackground gives a non-null list.
            if (recordBeans.size()>0){
                recordBeans.clear();
            }
            recordBeans = recordBeen;
            if (recordBeen!=null&&recordBeen.size()>0){
                // Null-checked because unbind sets these fields to null.
                if (rl_hasno!=null){
                    rl_hasno.setVisibility(View.GONE);
                }
                if (editTv!=null){
                    editTv.setVisibility(View.VISIBLE);
                }
                // Needed because recordBeans now refers to a different list than the one the
                // adapter was built with.
                mAdapter.setmList(recordBeen);
                mAdapter.notifyDataSetChanged();
            }else {
                if (rl_hasno!=null){
                    rl_hasno.setVisibility(View.VISIBLE);
                }
                setHintEdit();
                // 删除目录
                MyFileUtil.cleanDirectory(new File(PathConfig.PATH_ROOT + File.separator + "account" + getString(R.string.record_img)));
            }
            // Dismissed after the list and empty view are updated.
            NormalDialog.getInstance().dismissWaitingDialog();
            super.onPostExecute(recordBeen);
        }
    }

    @OnClick(R.id.return_back)
    void ReturnBack(){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_video_belvirex;
    }
}
