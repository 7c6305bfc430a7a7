/*
 * Plays a red-packet animation after an evaluation and then asks the server to open the packet.
 * onCreate reads the packet id and amount from the "json" extra. Tapping the image starts the
 * animation, and a timer posts message 10001 to the same Handler, which sends the open request. A
 * successful open moves to MyRedBag with the amount. Other results show a toast or close the
 * screen.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.UncodeUtf_8;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenRedBagActivity extends BActivity{
	private LinearLayout layout_redbag;
	private ImageView imageView;
	private AnimationDrawable drawable;
	/**
	 * redbgId and amount keep 0 when parsing the extra throws a JSONException, because the
	 * exception is only printed.
	 */
	private int redbgId=0;
	private double amount=0;
	private static final int RUNNED=100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_redbag);
		Intent intent=getIntent();
		if(intent!=null){
			
			JSONObject obj;
			try {
				obj = new JSONObject(intent.getStringExtra("json"));
				Debug.i(obj.toString());
				redbgId=obj.getJSONObject("data").getInt("id");
				amount=obj.getJSONObject("data").getDouble("amount");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		initView();
	}
	

	
	private void initView(){

		layout_redbag=(LinearLayout) findViewById(R.id.layout_redbag);
		// Any touch that reaches the surrounding layout closes the screen; returning false leaves
		// the event unconsumed.
		layout_redbag.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				OpenRedBagActivity.this.finish();
				return false;
			}
		});
		imageView=(ImageView) findViewById(R.id.imagview_view_redbag);
		
		imageView.setBackgroundResource(R.anim.redbag_animation);
		// The animation resource is set as the image background, so getBackground can be cast to
		// AnimationDrawable and started on tap.
		drawable=(AnimationDrawable) imageView.getBackground();
		
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// One tap opens the packet; the image takes taps again only if the request finds no network.
				view.setEnabled(false);
				drawable.start();
				// Timer(true) runs the task on a daemon thread. The task therefore only posts a
				// message, and the network call starts from the handler on the thread that created
				// it.
				Timer timer=new Timer(true);
				TimerTask task=new TimerTask() {
					
					@Override
					public void run() {
						// opens the red packet once the animation has played
						handler.sendEmptyMessage(10001);
					}
				};
				
				// The 1500 ms delay is meant to let the animation play first.
				timer.schedule(task, 1500);
			}
		});
		
	}
	
	private void getOpenRedBag(){
		MyPostRequest.getOpenRedPackage(redbgId, handler);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(drawable!=null&&drawable.isRunning()){
			drawable.stop();
		}
	}
	
	/**
	 * A single handler drives both steps: the internal 10001 trigger from the timer, and the
	 * server's reply to that request.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result=UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result",result);

			Debug.i("红包界面  "+result);

			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					int code=new JSONObject(result).getInt("error_code");
					if(code==0){
						Intent intent=new Intent(OpenRedBagActivity.this,MyRedBag.class);
						Bundle bundle=new Bundle();
						// amount goes across as String.valueOf(double); for example, 5 becomes
						// "5.0".
						bundle.putString("money", String.valueOf(amount));
						intent.putExtras(bundle);
						OpenRedBagActivity.this.startActivity(intent);
						OpenRedBagActivity.this.finish();
					}else{
						showToast(ErrorCodeResult.getOpenRedPackage(code, OpenRedBagActivity.this));
						OpenRedBagActivity.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MyContenValues.ERROR_UNNETWORK:
				error_UnNetWork();
				imageView.setEnabled(true);
				break;
			case MyContenValues.ERROR:
				error_Request();
				// A failed request closes the screen, unlike the no-network case.
				OpenRedBagActivity.this.finish();
				break;
			case 10001:
				getOpenRedBag();
				break;
			}
		};
	};
}
