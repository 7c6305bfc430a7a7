/*
 * Shows a three-tab question screen that switches between unsolved, solved and expired question
 * fragments in one container. The three fragments are created once in initView and reused on every
 * switch, and each tab carries its index as its tag. The selected index is kept in action as a
 * string and applied in onResume, so the chosen tab is re-shown, with its colour and underline,
 * each time the screen comes back. A tab click updates action and calls setChange at once.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.fragments.FragmentSolve;
import com.jalvotec.healthapp.fragments.FragmentUnSolve;
import com.jalvotec.healthapp.fragments.FragmentUneffect;

public class MyQuestionActivity extends BActivity implements View.OnClickListener {

    private int[] resid = {R.id.button_unsolve, R.id.button_solve, R.id.button_timeout};
    private TextView[] btn_arry = new TextView[resid.length];
    private Fragment fragment_unsolve;// 未解决
    private Fragment fragment_solve;//已解决
    private Fragment fragment_uneffect;//失效
    /**
     * Index of the selected tab as a string; it survives pauses so onResume restores the same tab.
     */
    private String action = "0";
    private int[] imgid = {R.id.img_unsolve, R.id.img_solve, R.id.img_timeout};
    private ImageView[] imgArry = new ImageView[imgid.length];

    private ImageView imageView_back;

    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myquestion);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView = (TextView) findViewById(R.id.textview_constance_title);
        textView.setText(getString(R.string.my_question));
        for (int i = 0; i < resid.length; i++) {
            btn_arry[i] = (TextView) findViewById(resid[i]);
            btn_arry[i].setOnClickListener(this);
            btn_arry[i].setTag(i);
        }
        for (int k = 0; k < imgArry.length; k++) {
            imgArry[k] = (ImageView) findViewById(imgid[k]);
            // INVISIBLE rather than GONE keeps each underline's space, so the tabs do not shift
            // when one is shown.
            imgArry[k].setVisibility(View.INVISIBLE);
        }
        // The first tab is selected at start; nothing is shown until onResume applies it.
        action = btn_arry[0].getTag().toString();

        // Created once, so switching back to a tab reuses the same fragment instance.
        fragment_unsolve = new FragmentUnSolve();
        fragment_solve = new FragmentSolve();
        fragment_uneffect = new FragmentUneffect();
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selection is applied here rather than in onCreate, so it is reapplied after every return
        // to this screen.
        setChange(action);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_unsolve:
                action = btn_arry[0].getTag().toString();
                setChange(btn_arry[0].getTag().toString());
                break;
            case R.id.button_solve:
                action = btn_arry[1].getTag().toString();
                setChange(btn_arry[1].getTag().toString());
                break;
            case R.id.button_timeout:
                action = btn_arry[2].getTag().toString();
                setChange(btn_arry[2].getTag().toString());
                break;
            case R.id.imageview_constance_left:
                finish();
                break;
            default:
                break;
        }
    }


    private void setChange(String tag) {
        for (int i = 0; i < resid.length; i++) {
            // Compares with String.valueOf(i), which matches the tags because each tag equals its
            // index.
            if (tag.equals(String.valueOf(i))) {
                btn_arry[i].setTextColor(getResources().getColor(R.color.green_text));
                imgArry[i].setVisibility(View.VISIBLE);
            } else {
                btn_arry[i].setTextColor(getResources().getColor(R.color.textcolor_drack));
                imgArry[i].setVisibility(View.INVISIBLE);
            }

        }
        // parseInt needs a numeric tag; a number outside 0 to 2 recolours the tabs but shows no
        // fragment.
        switch (Integer.parseInt(tag)) {
            case 0:
                changeFragment(fragment_unsolve);
                break;
            case 1:
                changeFragment(fragment_solve);
                break;
            case 2:
                changeFragment(fragment_uneffect);
                break;
            default:
                break;
        }
    }

    private void changeFragment(Fragment fragment) {
        // Replaces whatever fragment is in the question container, allowing the commit after state
        // is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fraglayout_quesition, fragment).commitAllowingStateLoss();
    }


}
