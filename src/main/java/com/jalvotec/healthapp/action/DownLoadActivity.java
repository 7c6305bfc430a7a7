/*
 * Takes a download address from the launching intent's "downloadurl" extra, hands it to whatever
 * app handles ACTION_VIEW, and closes itself when extras are present. It also holds an in-app
 * download path: doDownload checks connectivity, deletes any earlier APK at the target path and
 * starts a downloadTask thread. That thread splits the file into blocks fetched by worker threads
 * and sends the summed byte count to the handler once a second. The handler drives the circular
 * progress view and the percentage text, and at 100 percent passes the saved file to AutoInstall
 * and finishes. When offline, a dialog points the user to system settings, and a
 * REQUEST_SET_NETWORK result retries the download or shows the dialog again.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.tool.ScreenUtils;
import com.jalvotec.healthapp.update.AutoInstall;
import com.jalvotec.healthapp.update.FileDownloadThread;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadActivity extends BActivity {

    private static final String TAG = "DownLoadActivity";
    /**
     * 请求获取未联网状态的类型
     */
    private final int REQUEST_SET_NETWORK = 2000;
    /**
     * Message what-code that the download thread uses for progress updates; the handler reacts
     * only to this value.
     */
    private final int DOWNLOAD_FLAG_TYPE = 1000;
    private EditText editText;
    private Button button_start, button_restart;
    private ImageView imageView_back;
    private TextView textview_title;
    private TextView textView;
    private DashedCircularProgress dashedCircularProgress;
    private downloadTask task;
    /**
     * Set when the handler sees 100 percent; while it is false, onKeyDown consumes back key-downs.
     */
    private boolean downloadfinish = false;
    /**
     * Filled from the launching intent's extras and stays empty when no extras arrive.
     */
    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_download);

        // Without extras nothing is launched, and the activity stays open on the download layout.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                url = bundle.getString("downloadurl");

                // Passes the address to an activity that handles ACTION_VIEW for this URI, such as
                // a browser, then closes this screen.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);

                finish();
            }
        }
    }

    /**
     * Binds the progress widgets and starts the download at once; the progress view must be found
     * first because doDownload sets its value.
     */
    private void initView() {
        textView = (TextView) findViewById(R.id.text_number);
        editText = (EditText) findViewById(R.id.edit_input);
        dashedCircularProgress = (DashedCircularProgress) findViewById(R.id.simple);
        doDownload(url);

    }

    /**
     * Runs on the main thread, so byte counts posted by the download thread reach the views here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_FLAG_TYPE:
                    // The "size" extra is the running total of bytes across all workers, and the
                    // view's max is the file length, so the view fills as bytes arrive.
                    dashedCircularProgress.setValue(msg.getData().getInt("size"));
                    // Both operands are int, so the quotient is an integer before it is widened to
                    // float; for example, size 1000 with max 1000 gives 1, and progress becomes
                    // 100.
                    float temp = msg.getData().getInt("size") / dashedCircularProgress.getMax();
                    int progress = (int) (temp * 100);
                    // At 100 percent the APK is handed to AutoInstall from the same directory and
                    // file name that doDownload wrote to, and the screen closes.
                    if (progress == 100) {
                        showToast(getString(R.string.download_finish));
                        AutoInstall.setUrl(MyContenValues.DOWNLOAD_APP_PATH + "//" + "longzhongbuy.apk");
                        AutoInstall.install(DownLoadActivity.this);
                        downloadfinish = true;
                        finish();
                    }
                    textView.setText(progress + " %");
                    textView.invalidate();
                    downloadfinish = false;
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelDownload is called only if doDownload has created a task.
        if (task != null) {
            task.cancelDownload();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any open dialog is dismissed on every key press, before the back check.
        dissDialog();
        // Only the key-down of back is handled; returning false leaves other keys and the key-up
        // to default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() != KeyEvent.ACTION_UP) {
            // Swallow the back key until the download has finished
            if (!downloadfinish) {
                return true;
            }
            finish();
        }
        return false;
    }

    private void doDownload(String url) {
        // With no connection the settings dialog is shown instead, and nothing is downloaded.
        if (!MyHealthApp.getNetWorkStatus(DownLoadActivity.this)) {
            NetWorkSetting();
        } else {
            String path = MyContenValues.DOWNLOAD_APP_PATH;
            File file = new File(path);
            // Creates the download directory when it is missing so the workers have somewhere to
            // write.
            if (!file.exists()) {
                file.mkdirs();
            }
            dashedCircularProgress.setValue(0);
            String downloadUrl = url;
            String fileName = "//" + "longzhongbuy.apk";
            // Number of worker threads; the file is split into this many blocks.
            int threadNum = 5;
            String filepath = path + fileName;
            if (!fileName.isEmpty()) {
                File app = new File(filepath);
                // Removes any earlier APK so the workers start from an empty target file.
                if (app.exists()) {
                    app.delete();
                }
            }
            Log.d(TAG, "download file  path:" + filepath);
            // Kept in a field so that onDestroy can reach it.
            task = new downloadTask(downloadUrl, threadNum, filepath);
            task.start();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A RESULT_OK return retries with the saved url; any other result shows the network
            // dialog again.
            case REQUEST_SET_NETWORK:
                if (resultCode == RESULT_OK) {
                    doDownload(url);
                } else {
                    NetWorkSetting();
                }
                break;
        }
    }

    /**
     * Builds a confirm/cancel dialog from view_network_set: confirm opens the system settings
     * screen, and cancel closes this activity.
     */
    private void NetWorkSetting() {
        View view = getLayoutInflater().inflate(R.layout.view_network_set, null);
        int width = ScreenUtils.getScreenWidth() / 4 * 3;
        Button button_start = (Button) view.findViewById(R.id.button_set_start);
        button_start.setText(getString(R.string.ok));
        button_start.setBackgroundResource(R.drawable.button_style);
        button_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissDialog();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        Button button_cancel = (Button) view.findViewById(R.id.button_set_cancel);
        button_cancel.setText(getString(R.string.cancel));
        button_cancel.setBackgroundResource(R.drawable.button_style);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissDialog();
                finish();
            }
        });

        TextView textView_value = (TextView) view.findViewById(R.id.textview_network_set_content);
        textView_value.setText(getString(R.string.error_unnetwork));
        Log.e("-------", ScreenUtils.getViewWidth(view) + "," + ScreenUtils.getViewHeight(view) + "," + width);
        // Sized to three quarters of the inflated view's measured width and its full measured
        // height.
        showDialog(view, false, ScreenUtils.getViewWidth(view) / 4 * 3, ScreenUtils.getViewHeight(view));
    }

    /**
     * Shows the same dialog layout with the cancel-update text; confirm calls onDestroy on this
     * activity, and cancel only dismisses the dialog.
     */
    private void callback() {
        View view = getLayoutInflater().inflate(R.layout.view_network_set, null);
        int width = ScreenUtils.getScreenWidth() / 4 * 3;
        Button button_start = (Button) view.findViewById(R.id.button_set_start);
        button_start.setText(getString(R.string.ok));
        button_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestroy();
            }
        });

        Button button_cancel = (Button) view.findViewById(R.id.button_set_cancel);
        button_cancel.setText(getString(R.string.cancel));
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissDialog();
            }
        });

        TextView textView_value = (TextView) view.findViewById(R.id.textview_network_set_content);
        textView_value.setText(getString(R.string.cancel_updte));
        showDialog(view, false, ScreenUtils.getViewWidth(view) / 4 * 3, ScreenUtils.getViewHeight(view));
    }

    private void dowunLoading(String url) {

    }

    /**
     * Background thread that reads the remote file size, starts the block workers and polls them
     * once a second until all report completion.
     */
    class downloadTask extends Thread {

        private String downloadUrl;
        private int threadNum;
        private String filePath;
        private int blockSize;


        public downloadTask(String downloadUrl, int threadNum, String fileptah) {
            this.downloadUrl = downloadUrl;
            this.threadNum = threadNum;
            this.filePath = fileptah;
        }

        public void cancelDownload() {
            try {
                wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            FileDownloadThread[] threads = new FileDownloadThread[threadNum];
            try {
                URL url = new URL(downloadUrl);
                Log.d(TAG, "download file http path:" + this.downloadUrl);
                URLConnection conn = url.openConnection();
                // Content length from the response; zero or negative, as when the server does not
                // send it, shows an error toast, and no workers start.
                int fileSize = conn.getContentLength();
                if (fileSize <= 0) {
                    showToast(getString(R.string.error_load));
                } else {
                    dashedCircularProgress.setMax(fileSize);
                    // Ceiling division so the blocks cover the whole file: 1003 bytes over 5
                    // threads gives 200 with remainder 3, so blockSize is 201 and five blocks span
                    // 1005 bytes; 1000 bytes gives exactly 200.
                    blockSize = (fileSize % threadNum) == 0 ? fileSize / threadNum : fileSize / threadNum + 1;
                    Log.d(TAG, "fileSize:" + fileSize + "  blockSize:");
                    File file = new File(filePath);
                    for (int i = 0; i < threads.length; i++) {
                        // Each worker gets the shared URL, the same target file, the block size
                        // and a block number counted from 1.
                        threads[i] = new FileDownloadThread(url, file, blockSize, (i + 1));
                        threads[i].setName("Thread:" + i);
                        threads[i].start();
                    }
                    boolean isfinished = false;
                    int downloadedAllSize = 0;
                    // Each pass resets the total and re-sums every worker's current length, so the
                    // message carries the running total, not a delta. The loop ends on the first
                    // pass where every worker is complete, after that pass's message has been
                    // sent.
                    while (!isfinished) {
                        isfinished = true;
                        downloadedAllSize = 0;
                        for (int i = 0; i < threads.length; i++) {
                            downloadedAllSize += threads[i].getDownloadLength();
                            if (!threads[i].isCompleted()) {
                                isfinished = false;
                            }
                        }
                        Message msg = new Message();
                        msg.what = DOWNLOAD_FLAG_TYPE;
                        msg.getData().putInt("size", downloadedAllSize);
                        handler.sendMessage(msg);
                        // One-second poll interval; an interrupt or any other exception leaves the
                        // loop and is only printed.
                        Thread.sleep(1000);
                    }
                    Log.d(TAG, " all of downloadSize:" + downloadedAllSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
