/*
 * Supplies WheelView with numbered items that are computed from a range on demand rather than
 * stored. Index i is formatted as minValue plus i, with at least two digits, and each item is
 * drawn as a centred 20sp black TextView.
 */
package com.belvirex.linghang.ui.adapter.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Wheel items for the numbers min..max as two digits ("%02d"). With min 0 the item index is the
 * number itself, which the time dialogs rely on.
 */
public class DateNumericAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private List<DataSetObserver> observers;

    public DateNumericAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // For example, with min 1 and max 12, index 0 shows 01 and index 11 shows 12. Numbers
            // above 99 print in full.
            return String.format(Locale.US, "%02d", minValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 0 to 59 gives 60 items. A max below min gives a count of zero
        // or less, and the range checks then reject every index.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Reuses a TextView when one is passed. WheelView passes null, so each of its draws builds
        // new views.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Blank filler that WheelView draws above the first and below the last item when not
        // cyclic.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText("");
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setTextColor(Color.BLACK);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }
}
