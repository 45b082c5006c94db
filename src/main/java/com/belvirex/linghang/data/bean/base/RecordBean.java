package com.belvirex.linghang.data.bean.base;

import android.graphics.Bitmap;

/**
 * A local recording: file path, formatted date, thumbnail, display name, size (KiB) and duration,
 * with its selection state in the local files list.
 */
public class RecordBean {
    private String filePath;
    private String date;
    private Bitmap bitmap;
    private String name;
    private long size;
    private long duration;
    private boolean select;

    public RecordBean(String filePath, String date, Bitmap bitmap, String name, long size, long duration) {
        this.filePath = filePath;
        this.date = date;
        this.bitmap = bitmap;
        this.name = name;
        this.size = size;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDate() {
        return date;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
