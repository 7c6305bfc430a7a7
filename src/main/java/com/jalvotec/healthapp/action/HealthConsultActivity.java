/*
 * Builds a health question from typed text plus pictures and hands both to HealthConsultPresenter
 * for sending. The grid and its adapter share the infos list. Tapping the cell one past the last
 * image opens a popup to take a photo or pick one from the gallery. Both routes return through
 * onActivityResult, which adds a compressed bitmap to infos. Tapping an image opens a confirm
 * dialog that removes it by the index stored in pos. The presenter reports back through the
 * IHealthConsultListener methods, and only onSuccess closes the screen.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IHealthConsultListener;
import com.jalvotec.healthapp.action.presenter.HealthConsultPresenter;
import com.jalvotec.healthapp.adapter.HealthConsultAdapter;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.dialog.SelectPicPopup;
import com.jalvotec.healthapp.objects.ImageItemBean;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.ImageUtils;
import com.jalvotec.healthapp.utils.EditTextUtils;
import com.jalvotec.healthapp.utils.TextViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click handler for the header views and as the presenter's callback target, so the
 * presenter's results land in the methods at the end of the class.
 */
public class HealthConsultActivity extends BActivity implements View.OnClickListener,IHealthConsultListener {
    private ImageView imageView_back;
    private TextView textView_title,textView_count,textView_history;
    private Button button_release;
    private LinearLayout layout_get;
    private EditText editText;
    private GridView gd_image;
    /**
     * Timestamp base name of the pending camera shot. It is set when the camera is launched and
     * read when its result returns, so both sides build the same DCIM file path.
     */
    private String fName;
    private SelectPicPopup popup;
    /**
     * The same list instance is held by mAdapter, so every add or remove here must be followed by
     * notifyDataSetChanged for the grid to redraw.
     */
    private ArrayList<ImageItemBean> infos;
    private AlertIOSDialog dialog;
    private HealthConsultAdapter mAdapter;
    /**
     * Index of the image picked for deletion. It is written just before the dialog is shown and
     * read by its confirm button.
     */
    private int pos;
    private HealthConsultPresenter presenter;
    private static final int UPDATE_UI = 0x00010101;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * camera result from a gallery result.
     */
    public static final int TAKE_A_PICTURE = 10;
    public static final int SELECT_A_PICTURE = 20;
    public static final int SET_PICTURE = 30;
    private static final int PICK_A_PICTURE = 11;

    public static final String ACCOUNT_DIR = Environment.getExternalStorageDirectory().getPath() + "/account/";
    public static final String ACCOUNT_MAINTRANCE_ICON_CACHE = "icon_cache/";
    private static final String IMGPATH = ACCOUNT_DIR + ACCOUNT_MAINTRANCE_ICON_CACHE;
    private static final String IMAGE_FILE_NAME = "faceImage.png";
    private static final String TMP_IMAGE_FILE_NAME = "tmp_faceImage.png";

    private String mAlbumPicturePath = null;
    public static final int SET_ALBUM_PICTURE_KITKAT = 40;
    public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
    File fileone = null;
    File filetwo = null;
    final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private List<Bitmap> bitmaps=new ArrayList<Bitmap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shot's name outlives the screen's recreation while the camera is in front.
        if (savedInstanceState != null) {
            fName = savedInstanceState.getString("fName");
        }
        setContentView(R.layout.layout_health_consult);
        initView();
        presenter=new HealthConsultPresenter(this);
        // One dialog is built here and reused for every deletion, so its confirm button must rely
        // on pos rather than capture a position.
        dialog=new AlertIOSDialog(this).builder();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMsg("是否删除当前图片");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing shifts later images down by one; for example, deleting index 0 of three
                // moves the others to indexes 0 and 1 before the grid is redrawn.
                infos.remove(pos);
                dialog.dismiss();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView(){
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageView_back=(ImageView)findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        textView_title=(TextView)findViewById(R.id.textview_constance_title);
        textView_title.setText("健康咨询");
        textView_history=(TextView)findViewById(R.id.text_health_history);
        textView_history.setOnClickListener(this);
        textView_count=(TextView)findViewById(R.id.text_count);
        editText=(EditText)findViewById(R.id.edit_health_context);
        gd_image=(GridView)findViewById(R.id.gd_image_consult);
        layout_get=(LinearLayout)findViewById(R.id.layout_get_jifen);
        layout_get.setOnClickListener(this);
        button_release=(Button)findViewById(R.id.button_release);
        button_release.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Rewrites the counter on every edit; for example, 12 characters show as "12/300".
                TextViewUtils.setText(textView_count, EditTextUtils.getLength(editText)+"/300");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The list is created before the adapter because the adapter is given this exact instance.
        infos=new ArrayList<ImageItemBean>();
        mAdapter=new HealthConsultAdapter(this,infos);
        gd_image.setAdapter(mAdapter);
        gd_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With two images attached, positions 0 and 1 are images and position 2 is the add
                // cell. That cell opens the picture popup, which is created once and then reused.
                if(position==infos.size()){
                    if(popup==null){
                        popup=new SelectPicPopup(HealthConsultActivity.this,onClickListener);
                    }
                    popup.showAtLocation(findViewById(R.id.layout_health_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                }else{
                    // Any other position is an existing image, so its index is remembered for the
                    // confirm dialog.
                    pos=position;
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_health_history:
                Intent intent=new Intent(this,MyQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_get_jifen:
                Intent intent_aboutIntegral=new Intent(this,AboutIntegralActivity.class);
                startActivity(intent_aboutIntegral);
                break;
            case R.id.button_release:
                getUpHealthQuestion();
                break;
            case R.id.imageview_constance_left:
                finish();
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending shot's name so that onCreate can restore it if the screen is recreated
        // while the camera app is in front.
        outState.putString("fName", fName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case TAKE_A_PICTURE:
                // The cap of three is only checked for camera shots, so a picture taken after three
                // are attached is dropped silently.
                if(infos.size()<3&&resultCode==RESULT_OK){
                    // Rebuilds the path chosen when the camera was launched, so it only matches if
                    // fName still holds that launch's timestamp.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            fName + ".JPEG");
                    Debug.i(file.exists()+"   "+file.getAbsolutePath());
                    ImageItemBean bean=new ImageItemBean();
                    // Only the bitmap that ImageUtils.comp derives from the file is kept in the
                    // bean, not the path.
                    bean.setBitmap(ImageUtils.comp(file.getAbsolutePath()));
                    infos.add(bean);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case PICK_A_PICTURE:
                // With no data returned, nothing is added.
                if(data!=null){
                    Uri uri = data.getData();
                    // Only a URI with an authority is looked up in the media store; any other URI
                    // is ignored.
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        //查询选择图片
                        Cursor cursor = getContentResolver().query(
                                uri,
                                new String[] { MediaStore.Images.Media.DATA },
                                null,
                                null,
                                null);
                        //返回 没找到选择图片
                        if (null == cursor) {
                            return;
                        }
                        //光标移动至开头 获取图片路径
                        cursor.moveToFirst();
                        // Reads the file path from the DATA column of the first row of the query
                        // result.
                        String pathImage = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        cursor.close();
                        String imgName= String.valueOf(System.currentTimeMillis());

                        ImageItemBean bean1=new ImageItemBean();
                        bean1.setBitmap(ImageUtils.comp(pathImage));
                        Log.i("TAG","path:   "+pathImage);

                        infos.add(bean1);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void getUpHealthQuestion(){
        // An empty text blocks sending even when pictures are attached; the user only sees a
        // toast.
        if(EditTextUtils.isEmpty(editText)){
            showToast(getString(R.string.empty_health_question));
        }else{
            // Copies the bitmaps in grid order; two attached images give an array of length 2, and
            // none gives an empty array that is still submitted.
            Bitmap[] b =new Bitmap[infos.size()];
            for(int i=0,size=infos.size();i<size;i++){
                b[i]=infos.get(i).getBitmap();
            }
            presenter.submitConsult(editText.getText().toString(),b);
        }
    }

    private void dissPopwinView(){
        if(popup!=null)
            popup.dismiss();
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.btn_take_photo:
                    dissPopwinView();
                    // The current time in milliseconds becomes the file name, and storing it in
                    // fName lets the result handler find the photo later.
                    fName = "" + System.currentTimeMillis();
                    File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            fName + ".JPEG");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT tells the camera app to write the full picture to this DCIM
                    // file, which the TAKE_A_PICTURE branch then reads back.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
                    startActivityForResult(intent, TAKE_A_PICTURE);
                    break;
                case R.id.btn_pick_photo:
                    dissPopwinView();
                    // Asks for any image from the external media store; the chosen URI is resolved
                    // to a path in the PICK_A_PICTURE branch.
                    Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(it, PICK_A_PICTURE);
                    break;
                case R.id.btn_cancel:
                    dissPopwinView();
                    break;
            }
        }
    };

    @Override
    public void onSuccess(String tips) {
        // A full success closes the screen after the toast, while onSuccessElse only shows its
        // message and keeps the draft.
        showToast(tips);
        finish();
    }

    @Override
    public void onSuccessElse(String tips) {
        showToast(tips);
    }

    @Override
    public void showLoading() {
        // The loading and error callbacks below delegate directly to the BActivity helpers.
        showRequestDialog();
    }

    @Override
    public void dismissLoading() {
        dismissRequestDialog();
    }

    @Override
    public void onError() {
        error_Request();
    }

    @Override
    public void onErrorNetWork() {
        error_UnNetWork();
    }

}
