/*
 * Generic base adapter holding a context, an inflater created once from it, and the backing list;
 * subclasses supply getView, and item ids are simply positions.
 */
package com.jalvotec.healthapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，持有数据列表
 */
public abstract class MyAdapter<T> extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<T> infos;

    public MyAdapter(Context context, List<T> infos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.infos = infos;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<T> getInfos() {
        return infos;
    }

    public void setInfos(List<T> infos) {
        // Replacing the list does not refresh anything; callers must call notifyDataSetChanged
        // afterwards.
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // A null list makes this throw, so infos must be set before the adapter is used.
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
