/*
 * Adapter over a list of ProfessorsBean, built on MyAdapter with the given context and items;
 * getView inflates item_professor for each position.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.ProfessorsBean;

import java.util.List;

public class ProfessorAdapter extends MyAdapter<ProfessorsBean> {

    public ProfessorAdapter(Context context, List<ProfessorsBean> infos) {
        super(context, infos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView=View.inflate(getContext(), R.layout.item_professor,null);

        return null;
    }
}
