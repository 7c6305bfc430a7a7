/*
 * Shows a three-tab order screen whose tabs swap running, finished and cancelled order fragments
 * into one container. Each tab TextView carries its index as its tag; that index as a string
 * becomes action, setChageColor highlights the tab whose tag matches and shows its underline, and
 * getChageFragment replaces the container's content with a newly created fragment. Startup selects
 * the first tab.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.fragments.FragmentCancel;
import com.jalvotec.healthapp.fragments.FragmentFinish;
import com.jalvotec.healthapp.fragments.FragmentRunning;

public class MyOrderActivity extends BActivity implements View.OnClickListener {


    /**
     * Parallel arrays: the same index pairs a tab with its underline image.
     */
    private int[] resid = {R.id.button_running, R.id.button_finish, R.id.button_cancel};
    private TextView[] btn_arry = new TextView[resid.length];
    private int[] imageid = {R.id.imageview_line_running, R.id.imageview_line_finish, R.id.imageview_line_cancel};
    private ImageView[] imagearry = new ImageView[imageid.length];
    private TextView textView_title;
    /**
     * String form of the selected tab's index, "0" to "2".
     */
    private String action = "0";
    private FrameLayout frameLayout;
    private ImageView imageView_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ordermanager);
        initView();
    }


    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_title = (TextView) findViewById(R.id.textview_constance_title);
        textView_title.setText(getString(R.string.my_order));


        for (int i = 0; i < btn_arry.length; i++) {
            btn_arry[i] = (TextView) findViewById(resid[i]);
            // The tag is the Integer index, so getTag().toString() later yields "0", "1" or "2".
            btn_arry[i].setTag(i);
            btn_arry[i].setOnClickListener(this);
            imagearry[i] = (ImageView) findViewById(imageid[i]);
            // All underlines start hidden; setChageColor shows the selected one.
            imagearry[i].setVisibility(View.GONE);
        }
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        // Always "0" here, so only the first branch below runs at startup.
        action = btn_arry[0].getTag().toString();
        setChageColor(action);
        if (action.equals("0")) {
            getChageFragment(new FragmentRunning());
        } else if (action.equals("1")) {
            getChageFragment(new FragmentFinish());
        } else if (action.equals("2")) {
            getChageFragment(new FragmentCancel());
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_running:
                action = btn_arry[0].getTag().toString();
                setChageColor(action);
                // Each click builds a new fragment, even for the tab already shown, so that tab's
                // state is not kept.
                getChageFragment(new FragmentRunning());
                break;
            case R.id.button_finish:
                action = btn_arry[1].getTag().toString();
                setChageColor(action);
                getChageFragment(new FragmentFinish());
                break;
            case R.id.button_cancel:
                action = btn_arry[2].getTag().toString();
                setChageColor(action);
                getChageFragment(new FragmentCancel());
                break;
            // Back arrow in the title bar.
            case R.id.imageview_constance_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Exactly one tab matches the given index; it turns green with its underline visible, the
     * others turn dark with theirs hidden.
     */
    private void setChageColor(String id) {
        for (int i = 0; i < resid.length; i++) {
            if (id.equals(btn_arry[i].getTag().toString())) {
                btn_arry[i].setTextColor(getResources().getColor(R.color.green_text));
                imagearry[i].setVisibility(View.VISIBLE);
            } else {
                btn_arry[i].setTextColor(getResources().getColor(R.color.textcolor_drack));
                imagearry[i].setVisibility(View.GONE);
            }
        }
    }


    private void getChageFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after the activity state is saved,
        // at the cost of the change being lost if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_order, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
