/*
 * Process-wide handler for uncaught exceptions. For each crash it writes the thread name and stack
 * trace to a new timestamped file under MyContenValues.PATH_DIR, then passes the crash on to
 * whatever handler was installed before init. init must run once, early, for any of this to take
 * effect.
 */
package com.jalvotec.healthapp.tool;

import android.content.Context;

import com.jalvotec.healthapp.constances.MyContenValues;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常捕获：把崩溃信息写入 MyContenValues.PATH_DIR 下的文件，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so getInstance needs no null check and always returns
     * this one object.
     */
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Guards against a second init call recording this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written before delegating, because the previous default handler normally
        // ends the process.
        saveCrashInfo(thread, ex);
        // If no handler existed before init, the crash is only written to the file and not passed
        // on.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        try {
            File dir = new File(MyContenValues.PATH_DIR);
            dir.mkdirs();
            // A millisecond timestamp in the name gives each crash its own file. Two crashes
            // within the same millisecond would share one name.
            FileWriter out = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
            out.write(thread.getName() + "\n" + writer.toString());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
