// Stand-in for the download library's FinalHttp: downloads the URL to the target file on a
// background thread, with the callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    final int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        fail(callBack, null, code, conn.getResponseMessage());
                        return;
                    }
                    final long count = conn.getContentLength();
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // Posts onLoading after every read of up to 8192 bytes. afinal instead
                        // spaces these calls by the callback's rate.
                        if (callBack.isProgress()) {
                            final long done = current;
                            main.post(new Runnable() {
                                public void run() {
                                    callBack.onLoading(count, done);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (Exception e) {
                    fail(callBack, e, 0, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int code, final String msg) {
        main.post(new Runnable() {
            public void run() {
                callBack.onFailure(t, code, msg);
            }
        });
    }
}
