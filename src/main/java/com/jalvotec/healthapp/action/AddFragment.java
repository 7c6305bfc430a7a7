/*
 * Swaps three test fragments in and out of one container, depending on which of three buttons is
 * tapped. Each tap builds a new fragment instance and commits a replace transaction on
 * fragment_layout. The replace removes whatever fragment the container held before. None of these
 * transactions are added to the back stack.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.fragments.TestFragment;
import com.jalvotec.healthapp.fragments.TestFragment_three;
import com.jalvotec.healthapp.fragments.TestFragment_two;

//fragment的转换和使用
public class AddFragment extends BActivity implements View.OnClickListener {

	/**
	 * The buttons are kept only so this activity can register itself as their click listener.
	 */
	Button button_one, button_two, button_three;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_fragment);
		button_one = (Button) findViewById(R.id.button_one);
		button_one.setOnClickListener(this);
		button_two = (Button) findViewById(R.id.button_two);
		button_two.setOnClickListener(this);
		button_three = (Button) findViewById(R.id.button_three);
		button_three.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_one:
			TestFragment testFragmentone = new TestFragment();
			// commit schedules the transaction, so the swap happens shortly after onClick returns,
			// not during it.
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_layout,
							testFragmentone).commit();//真正开始切换的操作，replace()方法的第一个参数是容器控件的id，第二个参数是要填充进容器的fragment
			break;
		case R.id.button_two:
			TestFragment_two testFragmentTwo = new TestFragment_two();
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_layout,
							testFragmentTwo).commit();
			break;
		case R.id.button_three:
			TestFragment_three testFragmentTh = new TestFragment_three();
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_layout,
							testFragmentTh).commit();
		default:
			break;
		}
	}
		
}
