/*
 * Lazily creates one shared instance that, given an Activity, looks up 25 ImageViews by fixed
 * resource ID and wraps each in a new instance whose show type starts at 0. The static ID list is
 * filled once, when getInstance first builds the singleton, in order item25 down to item1. Each
 * call to getMoveSenseAreaDataArrayList clears and refills the same list, so any list returned
 * earlier now holds the new entries.
 */
package com.belvirex.linghang.data.bean.device;

import android.app.Activity;
import android.widget.ImageView;

import com.belvirex.linghang.R;

import java.util.ArrayList;

/**
 * 侦测点点切数据
 */

public class MoveSenseAreaData {

    /**
     * Null until getInstance first runs; after that every getInstance call returns this object.
     */
    private static MoveSenseAreaData moveSenseAreaData;

    /**
     * Static and shared by all instances; setImageIDList fills it, and its order sets the order of
     * the list built from it.
     */
    private static ArrayList<Integer> imageIDList = new ArrayList<>();

    /**
     * Reused by every call instead of being replaced, so callers holding the returned list see it
     * cleared and refilled.
     */
    private ArrayList<MoveSenseAreaData> moveSenseAreaDataArrayList = new ArrayList<>();

    private int showType;

    private ImageView imageView;

    private MoveSenseAreaData() {

    }

    private MoveSenseAreaData(int showType, ImageView imageView) {
        this.showType = showType;
        this.imageView = imageView;
    }

    /**
     * The null check ensures setImageIDList runs only with the first creation, so the 25 IDs are
     * added once and not duplicated.
     */
    public static MoveSenseAreaData getInstance() {
        if (moveSenseAreaData == null) {
            moveSenseAreaData = new MoveSenseAreaData();
            setImageIDList();
        }
        return moveSenseAreaData;
    }


    /**
     * Entry i wraps the view for ID i, so index 0 is item25's view and index 24 is item1's;
     * findViewById gives null for an ID missing from the activity's layout, and that null is
     * stored as is.
     */
    public ArrayList<MoveSenseAreaData> getMoveSenseAreaDataArrayList(Activity activity) {
        moveSenseAreaDataArrayList.clear();
        for (int i = 0; i < getImageIDList().size(); i++) {
            ImageView imageView = activity.findViewById(getImageIDList().get(i));
            moveSenseAreaDataArrayList.add(new MoveSenseAreaData(0, imageView));
        }
        return moveSenseAreaDataArrayList;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Appends without clearing, which is why it must run only from the first getInstance call.
     */
    private static ArrayList<Integer> setImageIDList() {
        imageIDList.add(R.id.item25);
        imageIDList.add(R.id.item24);
        imageIDList.add(R.id.item23);
        imageIDList.add(R.id.item22);
        imageIDList.add(R.id.item21);
        imageIDList.add(R.id.item20);
        imageIDList.add(R.id.item19);
        imageIDList.add(R.id.item18);
        imageIDList.add(R.id.item17);
        imageIDList.add(R.id.item16);
        imageIDList.add(R.id.item15);
        imageIDList.add(R.id.item14);
        imageIDList.add(R.id.item13);
        imageIDList.add(R.id.item12);
        imageIDList.add(R.id.item11);
        imageIDList.add(R.id.item10);
        imageIDList.add(R.id.item9);
        imageIDList.add(R.id.item8);
        imageIDList.add(R.id.item7);
        imageIDList.add(R.id.item6);
        imageIDList.add(R.id.item5);
        imageIDList.add(R.id.item4);
        imageIDList.add(R.id.item3);
        imageIDList.add(R.id.item2);
        imageIDList.add(R.id.item1);
        return imageIDList;
    }

    private static ArrayList<Integer> getImageIDList() {
        return imageIDList;
    }
}
