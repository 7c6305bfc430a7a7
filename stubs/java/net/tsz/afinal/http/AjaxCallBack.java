// Stand-in for the download library's callback, as WelcomeFirstActivity and SettingActivity use it.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public boolean isProgress() {
        return true;
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
