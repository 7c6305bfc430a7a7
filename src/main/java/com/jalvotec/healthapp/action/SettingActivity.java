/*
 * Shows the settings screen: rows that open the feedback, about and phone-number screens, a logout
 * button, and a manual update check. The update check posts a request through MyPostRequest with
 * the shared handler. That handler parses the JSON reply and offers an update dialog when the
 * server's version number is higher than the installed one. Accepting starts a FinalHttp download
 * whose progress, success and failure callbacks become messages on the same handler. The handler
 * uses them to drive a progress dialog and finally hands the file to the package installer.
 */
package com.jalvotec.healthapp.action;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.UncodeUtf_8;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class SettingActivity extends BActivity implements OnClickListener{
	private TextView textView_title;
	private Button button;
	private ImageView imageView_back;
	/**
	 * Row ids, matched index by index with layouts; initView wires each row to this activity's
	 * onClick.
	 */
	private int[] resid=new int[]{R.id.layout_feelback,R.id.layout_about,R.id.layout_modify,R.id.layout_update};
	private LinearLayout[] layouts=new LinearLayout[resid.length];
	private TextView textView_versionname;
	/**
	 * Message codes for the download stage; the version-check reply is matched against
	 * MyContenValues.SUCCESS on the same handler instead.
	 */
	private final int SUCCESS=0x11;
	private final int LOADING=0x12;
	private final int FAILURE=0x13;
	private ProgressDialog progressDialog;
	private AlertIOSDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		initView();
	}
	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		textView_title=(TextView)findViewById(R.id.textview_constance_title);
		textView_title.setText(getString(R.string.setting));
		textView_versionname=(TextView)findViewById(R.id.textview_versionname);
		textView_versionname.setText(MyHealthApp.getInstance().getAppVersionName());
		button=(Button)findViewById(R.id.button_outapp);
		button.setOnClickListener(this);
		for(int i=0;i<resid.length;i++){
			layouts[i]=(LinearLayout)findViewById(resid[i]);
			layouts[i].setOnClickListener(this);
		}
		imageView_back=(ImageView)findViewById(R.id.imageview_constance_left);
		imageView_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.layout_feelback:
			intent=new Intent(SettingActivity.this,FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_about:
			intent=new Intent(SettingActivity.this,AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_modify:
			intent=new Intent(SettingActivity.this,ModifyPhoneNumber.class);
			startActivity(intent);
			break;
		case R.id.layout_update:
			getUpdateApp();
			break;
		// Logout clears stored preferences, then starts login in a fresh task with the old one
		// cleared, so Back cannot return to screens of the logged-in session.
		case R.id.button_outapp:
			MyShareSp.getClean();
			intent=new Intent(SettingActivity.this,LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		case R.id.imageview_constance_left:
			finish();
			break;
		default:
			break;
		}
	}
	private void getUpdateApp(){
		// The wait dialog shown here is dismissed by the handler on whatever message comes back.
		showRequestDialog();
		MyPostRequest.getUpdateVersion(handler);
		
		
	}
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Every message, download ones included, is run through the decoder and closes the
			// wait dialog before the switch picks its case.
			String result=UncodeUtf_8.getUncodeValue(msg.obj);
			dismissRequestDialog();
			Debug.i(result);
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject json=new JSONObject(result);
					int code=json.getInt("error_code");
					// error_code 0 means the data object carries the latest version number and its
					// download url; any other code is turned into a message by ErrorCodeResult,
					// and parse errors are only printed.
					if(code==0){
						int version=json.getJSONObject("data").getInt("version");
						String url=json.getJSONObject("data").getString("url");
						if(MyHealthApp.getInstance().getVersonCode()<version){//代表有新版本
						showUpdateDailog(url);
						}else{
							showToast(getString(R.string.version_new));
						}
					}else{
						showToast(ErrorCodeResult.getComnnonErrorValue(code, SettingActivity.this));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case LOADING:
				Model m=(Model)msg.obj;
				// Both values are divided by 1000 to fit the int progress range; for example count
				// 5,200,000 and current 1,300,000 give max 5200 and progress 1300.
				progressDialog.setProgress((int)(m.current/1000));
				progressDialog.setMax((int)(m.count/1000));
			break;
			case FAILURE:
				showToast("下载失败");
				progressDialog.dismiss();
			break;
			case SUCCESS:
				progressDialog.dismiss();
				showToast("文件下载完成");
				Intent intent = new Intent(Intent.ACTION_VIEW); 
				// The downloaded file is opened with the APK MIME type, which hands it to the
				// system installer.
				intent.setDataAndType(Uri.fromFile((File)msg.obj), "application/vnd.android.package-archive"); 
				startActivity(intent);
				break;
			default:
				break;
			}
		};
	};
	private void showUpdateDailog(final String url){
		// The dialog is built once and reused afterwards; its button listeners keep the url passed
		// on that first call.
		if(dialog==null){
			dialog=new AlertIOSDialog(SettingActivity.this).builder();
			dialog.setMsg("发现新版本,请更新!").setTitle("更新提示!").setNegativeButton("下次更新", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}).setPositiveButton("更新", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The progress dialog is created here, inside the click, so it already exists
					// when LOADING, FAILURE or SUCCESS messages reach the handler and use the
					// field.
					download(url);
					initProgressDialog().show();
				}
			});
		}
		dialog.show();
	}
	/**
	 * Creates the horizontal, non-cancelable progress dialog on first use and returns the same
	 * instance on later calls.
	 */
	private ProgressDialog initProgressDialog(){
		if(progressDialog==null){
			progressDialog = new ProgressDialog(SettingActivity.this);  
			progressDialog.setMessage("downLoading...");  
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
			progressDialog.setCancelable(false);//不可取消    
		}
		return progressDialog;
	}
	private void download(String url){
		FinalHttp finalHttp=new FinalHttp();
		// The callbacks only post messages and never touch views themselves; dialog and toast work
		// happens in the handler, which was created with the activity on the main thread.
		finalHttp.download(url, MyContenValues.PATH_DOWNLOAD, new AjaxCallBack<File>() {
			@Override
			public boolean isProgress() {
				return super.isProgress();
			}
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				final Message msg=Message.obtain();
				Model m=new Model();
				m.count=count;
				m.current=current;
				msg.obj=m;
				msg.what=LOADING;
				handler.sendMessage(msg);
			}
			@Override
			public void onSuccess(File file) {
				super.onSuccess(file);
				final Message msg=Message.obtain();
				msg.what=SUCCESS;
				msg.obj=file;
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Debug.i(strMsg);
				handler.sendEmptyMessage(FAILURE);
			}
		});
	}
	/**
	 * Carries the total and downloaded amounts from onLoading to the handler.
	 */
	private class Model{
		long count;
		long current;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
