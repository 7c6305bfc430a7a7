/*
 * Shows and edits a user profile (name, sex, whether the user has had a child, birthday, and
 * province and city) for the id and token kept in MyShareSp. onCreate loads the province and city
 * tree from a bundled JSON resource into the shared AddressLocation list, and each onResume asks
 * the server for the stored profile, whose reply fills the form. One Handler receives both the
 * profile reply and the save reply and tells them apart only by the type field, which each request
 * sets just before it is sent. The date picker and the two-level address dialog write their
 * choices into fields and labels that getModifyInfo later reads to build the update request.
 */
package com.jalvotec.healthapp.action;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.objects.AddressLocation;
import com.jalvotec.healthapp.objects.Citys;
import com.jalvotec.healthapp.objects.ProvinceInfo;
import com.jalvotec.healthapp.objects.UserInfo;
import com.jalvotec.healthapp.objects.ViewHolder;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.AddressCityManager;
import com.jalvotec.healthapp.utils.DateToMillion;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.ResouceMananger;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientInfo extends BActivity implements OnClickListener {

	private LinearLayout layout_brithday;
	private LinearLayout layout_area;
	private ImageView imageView;
	private RadioButton radioButton_men;
	private RadioButton radioButton_falmen;
	private RadioButton radioButton_child_ys;
	private RadioButton radioButton_child_no;
	private TextView textView_title;
	/**
	 * Set only by the sex RadioGroup listener, including when the profile reply calls check() on a
	 * button; it is sent as-is on save.
	 */
	private String sex = "";
	private RadioGroup group_sex;
	private RadioGroup group_child;
	/**
	 * Child flag sent to the server: 2 means yes and 1 means no, the same coding the profile reply
	 * is read with.
	 */
	private int isgetChild = 1;
	/**
	 * Tells the handler which request the current reply belongs to; it holds GET_USERINFO or
	 * MODIFY_MESSAGE, and -1 before any request.
	 */
	private int type = -1;
	private TextView textView_area;
	private TextView textview_brithtime;
	private EditText editText_username;
	private EditText editText_phone;
	private Button button;
	/**
	 * Used as values of type, not as Message.what codes; the handler switches on what first and
	 * checks type only for a success.
	 */
	private static final int GET_USERINFO = 0X00010101;
	private static final int MODIFY_MESSAGE = 0X00002020;
	private Dialog dialog;
	private MyAdapterCity myAdapterCity;
	private DatePickerDialog datePickerDialog;
	/**
	 * Scratch date parts filled by onDateSetListener; 0 means not set, and month_ is 1-based once
	 * set.
	 */
	int year_ = 0;
	int month_ = 0;
	int day_ = 0;
	private long birthtime = 0;
	/**
	 * Converts the picker's 0-based month to 1-based, so picking May stores month_ = 5.
	 */
	private OnDateSetListener onDateSetListener = new OnDateSetListener() {
		@SuppressLint("SimpleDateFormat")
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			year_ = year;
			month_ = monthOfYear + 1;
			day_ = dayOfMonth;
		}
	};
	/**
	 * Runs on the main thread for every reply from MyPostRequest; the request dialog is dismissed
	 * first, whatever the outcome.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissRequestDialog();
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result", result);
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				// Save reply: error_code 0 stores the new name locally and closes the screen; any
				// other code only shows the matching message.
				if (type == MODIFY_MESSAGE) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code=jsonObject.getInt("error_code");
						if (code == 0) {
							showToast(ErrorCodeResult.getPrefectResult(code, ClientInfo.this));
							MyShareSp.setName(editText_username.getText().toString());
							Debug.i(result);
							// A plain substring test on the raw reply; if it holds, the full reply
							// is handed to OpenRedBagActivity as the "json" extra.
							if (result.contains("data")) {
								Intent intent = new Intent(ClientInfo.this, OpenRedBagActivity.class);
								intent.putExtra("json", result);
								startActivity(intent);
								finish();
							} else {
								finish();
							}
							finish();
						} else {
							showToast(ErrorCodeResult.getPrefectResult(code,ClientInfo.this));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Profile reply: the "data" object is mapped to UserInfo, stored in the static
				// UserInfo.userInfo, and copied into the form.
				if (type == GET_USERINFO) {
					try {
						Gson gson = new Gson();
						JSONObject jsonObject = new JSONObject(result);
						UserInfo userInfo = gson.fromJson(jsonObject.getJSONObject("data").toString(), new TypeToken<UserInfo>() {
						}.getType());
						UserInfo.userInfo = userInfo;
						Log.e("result", userInfo.toString());
						editText_username.setText(userInfo.getRealName());
						// Calling check() fires the group listeners set in initView, which is how
						// sex and isgetChild get their values from the server data.
						if (userInfo.getSex().equals(getString(R.string.men))) {
							group_sex.check(radioButton_men.getId());
						} else {
							group_sex.check(radioButton_falmen.getId());
						}
						if (userInfo.getIsBear() == 2) {
							group_child.check(radioButton_child_ys.getId());
						} else {
							group_child.check(radioButton_child_no.getId());
						}
						// The server gives the birthday in seconds; multiplying by 1000L turns it
						// into milliseconds in long arithmetic, e.g. 631152000 becomes
						// 631152000000.
						textview_brithtime.setText(DateToMillion.getTime(userInfo.getBirthday() * 1000L));
						// Seeding provity and cityid lets the address dialog's OK button pass
						// without a new pick.
						provity = userInfo.getProvince();
						cityid = userInfo.getCity();
						textView_area.setText(userInfo.getProvinceName() + "  " + userInfo.getCityName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case MyContenValues.ERROR_UNNETWORK:
				error_UnNetWork();
				break;
			case MyContenValues.ERROR:
				error_Request();
				break;
			}
		};
	};
	/**
	 * Cities of the province shown in the address dialog; the city adapter holds this same list
	 * object, so clearing and refilling it here updates the dialog.
	 */
	private List<Citys> citylist = new ArrayList<Citys>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_client_info);
		MyHealthApp.addActivity(this);
		// Must run before the address dialog is opened, because showAddressSelect reads the shared
		// province list by index.
		openDatabase();
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_brithday = (LinearLayout) findViewById(R.id.layout_brithday);
		layout_brithday.setOnClickListener(this);
		layout_area = (LinearLayout) findViewById(R.id.layout_area);
		layout_area.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView.setOnClickListener(this);
		radioButton_men = (RadioButton) findViewById(R.id.radio_nam);
		radioButton_falmen = (RadioButton) findViewById(R.id.radio_falmen);
		radioButton_child_ys = (RadioButton) findViewById(R.id.radio_yes);
		radioButton_child_no = (RadioButton) findViewById(R.id.radio_no);
		textView_title = (TextView) findViewById(R.id.textview_constance_title);
		textView_title.setText(getString(R.string.user_info));
		textView_area = (TextView) findViewById(R.id.textview_area);
		textview_brithtime = (TextView) findViewById(R.id.textview_brithday);
		editText_username = (EditText) findViewById(R.id.edittext_client_username);
		editText_phone = (EditText) findViewById(R.id.edittext_phone);
		editText_phone.setText(MyShareSp.getPhone());
		button = (Button) findViewById(R.id.button_submit_userinfo);
		button.setOnClickListener(this);
		group_sex = (RadioGroup) findViewById(R.id.group_sex);
		group_child = (RadioGroup) findViewById(R.id.group_getchilder);
		// These listeners are the only writers of sex and isgetChild, whether the user taps a
		// button or the profile reply checks one.
		group_sex.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio_nam) {
					sex = getString(R.string.men);
				} else if (checkedId == R.id.radio_falmen) {
					sex = getString(R.string.falmen);
				}
			}
		});
		group_child.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio_yes) {
					isgetChild = 2;
				} else if (checkedId == R.id.radio_no) {
					isgetChild = 1;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_brithday:
			showDatePickDialog();
			break;
		case R.id.layout_area:
			// Uses the province list filled by openDatabase; if that list is empty,
			// showAddressSelect fails on get(0).
			showAddressSelect(AddressLocation.getInstance().priverlis);
			break;
		case R.id.button_submit_userinfo:
			getModifyInfo();
			break;
		case R.id.imageview_constance_left:
			finish();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The profile is requested again on every resume, so returning to the screen overwrites
		// any unsaved edits with the server data.
		getUserCilentInfo();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("SimpleDateFormat")
	private void showDatePickDialog() {
		// Dismisses any earlier picker so that only one is shown and datePickerDialog points at
		// the visible one.
		disDatapick();
		// The picker opens on today's date.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		calendar.setTime(myDate);
		datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setTitle(getString(R.string.select_bridth));
		datePickerDialog.setMessage(getString(R.string.select_bridth));
		datePickerDialog.setCanceledOnTouchOutside(true);
		datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new Dialog.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(DialogInterface dialog, int which) {
				DatePicker datePicker = datePickerDialog.getDatePicker();
				// The listener is called by hand with the picker's current values, so the year_,
				// month_ and day_ fields are set from what is on screen when OK is pressed.
				onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				// The picker's date, in milliseconds, is passed to UtilMillionTime.getTimeOut; if
				// that returns true, an error is shown and the label is left unchanged.
				if (UtilMillionTime.getTimeOut(datePicker.getCalendarView().getDate())) {
					showToast(getString(R.string.error_time));
				} else {
					if (year_ == 0) {
						year_ = calendar.get(Calendar.YEAR);
					}
					if (month_ == 0) {
						month_ = calendar.get(Calendar.MONTH);
					}
					if (day_ == 0) {
						day_ = calendar.get(Calendar.DAY_OF_MONTH);
					}

					birthtime = calendar.getTimeInMillis()/1000;
					// The label is written as year-month-day without zero padding, e.g. 1990-5-3;
					// getModifyInfo later parses this text to get the birthday it sends.
					textview_brithtime.setText(year_ + "-" + month_ + "-" + day_);
					year_ = 0;
					month_ = 0;
					day_ = 0;
					// dialog here is the click parameter, which hides the field of the same name,
					// so this closes the date picker and not the address dialog.
					dialog.dismiss();
				}
			}
		});
		datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new Dialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Cancelling clears the scratch date, so an old pick cannot leak into the next
				// time the picker opens.
				year_ = 0;
				month_ = 0;
				day_ = 0;
				birthtime = 0;
			}
		});
		datePickerDialog.show();

	}

	private void disDatapick() {
		if (datePickerDialog != null) {
			datePickerDialog.dismiss();
		}
	}

	@SuppressWarnings("deprecation")
	private void openDatabase() {
		// The resource holds a JSON array of provinces, each with an id, disname, dislevel, pid
		// and a "childs" array of cities with the same keys.
		String data = ResouceMananger.readFile(R.raw.address);
		showRequestDialog();
		try {
			// The shared list is cleared first, so opening this screen again reloads it instead of
			// adding duplicates.
			AddressLocation.getInstance().priverlis.clear();
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				ProvinceInfo info = new ProvinceInfo();
				info.setId(object.getInt("id"));
				info.setDisname(object.getString("disname"));
				info.setDislevel(object.getInt("dislevel"));
				info.setPid(object.getInt("pid"));
				// getJSONArray throws if "childs" is missing; the catch below then stops the load,
				// leaving only the provinces already added.
				JSONArray array = object.getJSONArray("childs");
				if (array.length() > 0) {
					for (int k = 0; k < array.length(); k++) {
						Citys citys = new Citys();
						JSONObject object2 = array.getJSONObject(k);
						citys.setId(object2.getInt("id"));
						citys.setDisname(object2.getString("disname"));
						citys.setDislevel(object2.getInt("dislevel"));
						citys.setPid(object2.getInt("pid"));
						// A city is kept only when its pid equals the province id, so a child that
						// belongs elsewhere is dropped.
						if (info.getId() == citys.getPid()) {
							info.addObject(citys);
						}
					}
				}
				AddressLocation.getInstance().priverlis.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismissRequestDialog();

	}

	private void getUserCilentInfo() {
		// type must be set before the request, since the handler reads it when the reply arrives.
		type = GET_USERINFO;
		showRequestDialog();
		MyPostRequest.getMyUserInfo(MyShareSp.getId(), MyShareSp.getToken(), handler);
	}

	private void getModifyInfo() {
		// The checks run in order and only the first failure is shown; the name is not trimmed,
		// but the birthday and area labels are.
		if (editText_username.getText().toString().isEmpty()) {
			showToast(getString(R.string.null_username));
		} else if (textview_brithtime.getText().toString().trim().isEmpty()) {
			showToast(getString(R.string.null_birthday));
		} else if (textView_area.getText().toString().trim().isEmpty()) {
			showToast(getString(R.string.null_area));
		} else {
			UserInfo userInfo = new UserInfo();
			// The birthday comes from the label text, turned into milliseconds by DateToMillion
			// and then into seconds.
			userInfo.setBirthday(DateToMillion.getTime(textview_brithtime.getText().toString()) / 1000);
			userInfo.setIsBear(isgetChild);
			userInfo.setRealName(editText_username.getText().toString());
			userInfo.setSex(sex);
			// The later setCity(cityid) replaces this 0, so the stored city id, or -1 if none, is
			// what gets sent.
			userInfo.setCity(0);
			userInfo.setProvince(provity);
			userInfo.setCity(cityid);
			userInfo.setToken(MyShareSp.getToken());
			// Switching type here makes the handler read the next reply as a save result.
			type = MODIFY_MESSAGE;
			showRequestDialog();
			MyPostRequest.getProjectInfo(userInfo, handler);
		}
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	private void showAddressSelect(List<ProvinceInfo> pinfo) {
		citylist.clear();
		// The city list starts with the first province's cities, to match the province list, which
		// opens at position 0.
		citylist.addAll(AddressCityManager.getCity(AddressLocation.getInstance().priverlis.get(0).getId()));

		myAdapterCity = new MyAdapterCity(citylist);
		// The picker always opens on the first province; provity and cityid change only when a city
		// is picked. The city list starts at the first province again
		mposition = 0;
		MyAdapterProvity myAdapterProvity = new MyAdapterProvity(pinfo);
		View view = getLayoutInflater().inflate(R.layout.view_city_select, null);
		@SuppressWarnings("deprecation")
		ListView listView_provity = (ListView) view.findViewById(R.id.listview_privority);
		listView_provity.setAdapter(myAdapterProvity);
		myAdapterProvity.notifyDataSetChanged();
		listView_provity.setSelection(0);
		listView_provity.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				citylist.clear();
				mposition = position;
				// The province is taken from the shared list by position, which assumes pinfo and
				// priverlis are the same list.
				citylist.addAll(AddressCityManager.getCity(AddressLocation.getInstance().priverlis.get(position).getId()));
				Log.e("time", citylist.size() + ",");
				// The city adapter shares citylist, so this redraw shows the cities of the
				// province just tapped.
				myAdapterCity.notifyDataSetChanged();
			}
		});
		listView_provity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
				showToast(position + "");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			}
		});
		ListView listView_city = (ListView) view.findViewById(R.id.listview_city);
		listView_city.setAdapter(myAdapterCity);
		
			listView_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Citys citys = citylist.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		listView_city.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id read from citylist is replaced two lines below by the id of the city at
				// the same index in the province's own list, which assumes
				// AddressCityManager.getCity returns cities in that same order.
				cityid = citylist.get(position).getId();
				ProvinceInfo info = AddressLocation.getInstance().priverlis.get(mposition);
				Citys citys = info.getList().get(position);
				cityid = citys.getId();
				provity = info.getId();
				textView_area.setText(info.getDisname() + "  " + citys.getDisname());
			}
		});
		TextView textView_cancel = (TextView) view.findViewById(R.id.textview_select_cancel);
		textView_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disDialogView();
			}
		});
		TextView textView_ok = (TextView) view.findViewById(R.id.textview_select_ok);
		textView_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both ids start at -1, so OK is rejected until a city is picked or the profile
				// reply has supplied them.
				if (provity < 0 || cityid < 0) {
					showToast(getString(R.string.null_address));
				} else {
					if (textView_area.getText().toString().isEmpty()) {
						showToast(getString(R.string.null_address));
					} else {
						disDialogView();
					}
				}
			}
		});
		// Kept in the dialog field so disDialogView can close it from the OK and cancel buttons.
		dialog = new Dialog(ClientInfo.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Index of the province last tapped in the dialog, used to find the province when a city is
	 * tapped.
	 */
	private int mposition = 0;
	/**
	 * -1 means no province or city chosen yet; both are sent unchanged with a save.
	 */
	private int provity = -1;
	private int cityid = -1;

	private void disDialogView() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private class MyAdapterCity extends BaseAdapter {
		private List<Citys> mlist = new ArrayList<Citys>();
		private LayoutInflater inflater;

		/**
		 * The list passed in is kept by reference, not copied, so changes the activity makes to it
		 * show after notifyDataSetChanged.
		 */
		public MyAdapterCity(List<Citys> list) {
			mlist.clear();
			inflater = getLayoutInflater();
			this.mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so click handlers here use position, never id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder = null;
			// A new row is inflated only when no recycled view is given; a recycled row reuses the
			// ViewHolder stored in its tag.
			if (view == null) {
				view = inflater.inflate(R.layout.view_textview, null);
				ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
				viewHolder = new ViewHolder();
				viewHolder.textView_name = (TextView) view.findViewById(R.id.textview_item_one);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			Citys citys = mlist.get(position);
			viewHolder.textView_name.setText(citys.getDisname());
			return view;
		}
	}

	private class MyAdapterProvity extends BaseAdapter {
		private List<ProvinceInfo> mlist = new ArrayList<ProvinceInfo>();
		private LayoutInflater inflater;

		/**
		 * Like the city adapter, it shows the caller's province list directly, so that list must
		 * not change while the dialog is open.
		 */
		public MyAdapterProvity(List<ProvinceInfo> list) {
			mlist.clear();
			inflater = getLayoutInflater();
			this.mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.view_textview, null);
				viewHolder = new ViewHolder();
				viewHolder.textView_name = (TextView) view.findViewById(R.id.textview_item_one);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			ProvinceInfo province = mlist.get(position);
			viewHolder.textView_name.setText(province.getDisname());
			return view;
		}
	}
}
