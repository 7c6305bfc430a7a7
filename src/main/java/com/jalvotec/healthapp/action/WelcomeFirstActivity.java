/*
 * Shows the splash screen, then checks the server for a newer app version before moving on to
 * TabMenu. onCreate creates the app directory and schedules a message two seconds later. The
 * handler then requests the version, compares it with the installed code, and either goes straight
 * on or shows the update dialog. Choosing to update downloads the package with FinalHttp, reports
 * progress back through the same handler, and opens the downloaded file for installation. Every
 * failure path and the decline button continue to TabMenu, which also closes this screen.
 */
package com.jalvotec.healthapp.action;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IWelcomeListener;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.NetUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.UncodeUtf_8;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class WelcomeFirstActivity extends BActivity implements IWelcomeListener {
    private AlertIOSDialog dialog;
    /**
     * Download message codes. They share the handler's switch with the MyContenValues codes, and
     * Java rejects duplicate case labels, so each of them differs from those.
     */
    private final int SUCCESS = 17;
    private final int LOADING = 18;
    private final int FAILURE = 19;
    private ProgressDialog progressDialog;

    private Timer timer;
    private static final int ACTION_UPDATE = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome_img);
        // Creates MyContenValues.PATH_DIR, along with any missing parent directories, when it does
        // not exist yet.
        File file = new File(MyContenValues.PATH_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        // A daemon timer thread must not touch views, so the task only posts ACTION_UPDATE to the
        // handler. The splash therefore stays on screen at least two seconds before the request
        // starts.
        timer = new Timer(true);
        // The version is asked once for this screen, not again on each resume.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(ACTION_UPDATE);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here drops the pending task if the screen closes within the two seconds, so
        // no version request starts for a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * finish removes the splash from the back stack, so pressing Back in TabMenu does not return
     * here.
     */
    private void startAct() {

        Intent intent = new Intent(WelcomeFirstActivity.this, TabMenu.class);
        startActivity(intent);

        finish();
    }


    /**
     * Bound to the main looper, the handler receives the timer tick, the version reply and the
     * download callbacks, so all view work happens on the main thread. The request dialog is
     * dismissed for every message, including progress ticks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            dismissRequestDialog();
            Debug.i(result);

            switch (msg.what) {

                case MyContenValues.SUCCESS:
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("error_code");
                        if (code == 0) {
                            JSONObject jsonObject = json.getJSONObject("data");
                            int version = jsonObject.getInt("version");
                            String url = json.getJSONObject("data").getString("url");

                            String force = json.getJSONObject("data").getString("force_updating");
                            // Only a strictly higher server version prompts an update. For
                            // example, installed 5 against server 6 shows the dialog, while 6
                            // against 6 goes straight on.
                            if (MyHealthApp.getVersonCode() < version) {
                                //执行版本升级提醒
                                showUpdateDailog(url, force);
                            } else {
                                startAct();
                            }

                        } else {
                            showToast(ErrorCodeResult.getComnnonErrorValue(code, WelcomeFirstActivity.this));
                            startAct();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        error_Request();
                        startAct();
                    }

                    break;
                case ACTION_UPDATE:
                    // Shown here and dismissed at the top of the handler when the version reply or
                    // an error arrives.
                    showRequestDialog();
                    MyPostRequest.getUpdateVersion(handler);
                    break;
                case MyContenValues.ERROR_UNNETWORK:
                    final AlertIOSDialog netDialog = new AlertIOSDialog(WelcomeFirstActivity.this).builder();
                    netDialog.setTitle("提示")
                            .setMsg("没有检测到网络连接，是否跳转到网络设置中心?")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    netDialog.dismiss();
                                    startAct();
                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    netDialog.dismiss();
                                    startAct();
                                    NetUtils.openSetting(WelcomeFirstActivity.this);
                                }
                            })
                            .show();

                    break;
                case MyContenValues.ERROR:
                    error_Request();
                    startAct();


                    break;

                // The installer is opened with the package-archive type and startAct is not
                // called, so this screen stays behind the installer.
                case SUCCESS:
                    progressDialog.dismiss();
                    showToast("文件下载完成");

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // 设置intent的数据类型是应用程序application
                    intent.setDataAndType(Uri.fromFile((File) msg.obj),
                            "application/vnd.android.package-archive");
                    startActivity(intent);
                    break;
                case FAILURE:
                    showToast("下载失败");
                    progressDialog.dismiss();
                    startAct();
                    break;
                case LOADING:
                    Model m = (Model) msg.obj;
                    // Both values are divided by 1000 before the int cast. For example, count
                    // 2500000 and current 750000 give a max of 2500 and a progress of 750.
                    progressDialog.setProgress((int) (m.current / 1000));
                    progressDialog.setMax((int) (m.count / 1000));
                    break;

            }

        }
    };

    /**
     * Builds the horizontal, non-cancelable progress dialog only once and returns the same
     * instance on later calls. The LOADING, SUCCESS and FAILURE cases use the field directly, so
     * it must be set before those messages are handled.
     */
    private ProgressDialog initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            //否则构建一次
            progressDialog.setMessage("downLoading...");
            //构建水平进度条
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            //设置不可取消
            progressDialog.setCancelable(false);

        }
        return progressDialog;

    }

    //是否更新
    private void showUpdateDailog(final String url, String force) {
        // The dialog and its update button are built only once. When force equals exactly yes,
        // only the message changes. Otherwise a decline button is added that continues to TabMenu.
        if (dialog == null) {
            dialog = new AlertIOSDialog(this).builder();
            dialog.setCancelable(false).setCanceledOnTouchOutside(false).setTitle("更新提示!").setMsg("发现新版本,请更新!")
                    .setPositiveButton("立即更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The download starts before the progress dialog exists. Its
                            // callbacks, however, arrive as queued messages that are handled after
                            // this click returns, so the field is already set when LOADING is
                            // processed.
                            download(url);
                            initProgressDialog().show();

                        }
                    });
        }

        if (force.equals("yes")) {
            dialog.setMsg("重大版本,立即更新!");
        } else {
            dialog.setNegativeButton("下次更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startAct();
                }
            });

        }


        dialog.show();


    }

    /**
     * Saves the file at MyContenValues.PATH_DOWNLOAD and turns each callback into a handler
     * message. LOADING carries a Model with the count and current values, SUCCESS carries the
     * downloaded File, and FAILURE carries nothing.
     */
    private void download(String url) {

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.download(url, MyContenValues.PATH_DOWNLOAD, new AjaxCallBack<File>() {
            @Override
            public boolean isProgress() {
                return super.isProgress();

            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                Message msg = Message.obtain();
                Model m = new Model();
                m.count = count;
                m.current = current;
                msg.obj = m;
                msg.what = LOADING;
                handler.sendMessage(msg);

            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);

                Message msg = Message.obtain();
                msg.what = SUCCESS;
                msg.obj = file;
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
     * Carries one count and current pair from the download callback to the handler.
     */
    private class Model {
        long count;
        long current;
    }

    /**
     * The IWelcomeListener callbacks each delegate to the matching BActivity helper for the
     * request dialog or error display.
     */
    @Override
    public void showLoading() {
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
