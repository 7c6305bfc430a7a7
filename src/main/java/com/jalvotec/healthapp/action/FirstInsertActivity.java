/*
 * Shows a four-page introduction pager unless the presenter reports the insert status as already
 * set, in which case it opens WelcomeFirstActivity and finishes. The four fragments are built once
 * in iniData, and PageAdapter serves them from mlist by position.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.presenter.FirstInsertPresenter;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.fragments.Fragment_Frist_Four;
import com.jalvotec.healthapp.fragments.Fragment_Frist_One;
import com.jalvotec.healthapp.fragments.Fragment_Frist_Three;
import com.jalvotec.healthapp.fragments.Fragment_Frist_Two;
import com.jalvotec.healthapp.tool.Debug;

import java.util.ArrayList;
import java.util.List;

public class FirstInsertActivity extends BActivity{

    private List<Fragment> mlist=new ArrayList<>();
    private ViewPager viewPager;
    private PageAdapter pageAdapter;
    private FirstInsertPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_insrt_first);
        Debug.i(getClass(), "onCreate");

        // Built with a null argument; only getInsertStatus is used here.
        presenter = new FirstInsertPresenter(null);
        if(presenter.getInsertStatus()){
            Intent intent  = new Intent(FirstInsertActivity.this, WelcomeFirstActivity.class);
            startActivity(intent);
            // finish does not return, so the pager below is still built before the activity
            // closes.
            finish();
        }

        viewPager= (ViewPager) findViewById(R.id.page_first_insert);
        // The list must be filled before the adapter is set so that getCount reports four pages on
        // the first layout.
        iniData();
        pageAdapter=new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
    }
    private void iniData() {
        Fragment fragment_one = new Fragment_Frist_One();
        Fragment fragment_Two = new Fragment_Frist_Two();
        Fragment fragment_Three = new Fragment_Frist_Three();
        Fragment fragment_four=new Fragment_Frist_Four();
        mlist.add(fragment_one);
        mlist.add(fragment_Two);
        mlist.add(fragment_Three);
        mlist.add(fragment_four);
    }


    private class PageAdapter extends FragmentPagerAdapter {


        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instances each time; FragmentPagerAdapter keeps fragments
            // it has added in its manager and calls getItem only for pages not yet added.
            return mlist.get(position);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }
    }
}
