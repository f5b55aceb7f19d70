/*
 * Holds the list items for an AdapterView and hands each row's view to the subclass through
 * getItemView. setData and addData change the list but do not call notifyDataSetChanged, so
 * callers must do that to refresh the view.
 */
package com.android.applibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 持有数据, 子类只给出每一项的视图
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected Context baseContext;
    protected List<T> dataList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.baseContext = context;
    }

    /**
     * Replaces the items; a null list leaves the adapter empty.
     */
    public void setData(List<T> data) {
        dataList.clear();
        addData(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
    }

    public void clear() {
        dataList.clear();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
