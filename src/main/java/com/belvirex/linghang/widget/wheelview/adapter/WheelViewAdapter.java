package com.belvirex.linghang.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheelview 适配器的界面。
 */
public interface WheelViewAdapter {
	/**
     * 获得view 组件
     * 数据显示在 wheel的 item上
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
	public View getItem(int index, View convertView, ViewGroup parent);


	/**
	 *  计算 item 的总数量
	 * @return the items count
	 */
	public int getItemsCount();

	/**
     * 取得值组件。 它显示的时候，项目值列表（or labels) can be scrolled
     * 
     * @param convertView 该视图尝试重用如果可能
     * @param parent 视图的父 
     * @return the empty item view
     */
	public View getEmptyItem(View convertView, ViewGroup parent);
	/**
	 * Registers an observer that is called when changes happen to the data used by the adapter.
	 * @param observer the observer object
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregisters an observer from receiving notifications about adapter data changes
	 * @param observer the observer object
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
