/*
 * A worker thread that fetches one byte range of a URL and writes it into a shared file at that
 * same offset. Other threads can poll its progress and whether it has finished. Several threads
 * with consecutive ids, 1 and up, each fill their own block of the file.
 */
package com.jalvotec.healthapp.update;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 分段下载：第threadId段（从1起）写到文件的同一位置
 */
public class FileDownloadThread extends Thread {
    private URL url;
    private File file;
    private int blockSize;
    private int threadId;
    /**
     * Volatile so a polling thread sees updates. Only this thread writes it, so the += is not
     * contended.
     */
    private volatile int downloadLength = 0;
    private volatile boolean isCompleted = false;

    public FileDownloadThread(URL url, File file, int blockSize, int threadId) {
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        // The cast to long comes before multiplying, so large blocks do not overflow int. Worked
        // example: blockSize 1000 and threadId 3 give bytes 2000 to 2999.
        long start = (long) blockSize * (threadId - 1);
        long end = (long) blockSize * threadId - 1;
        RandomAccessFile raf = null;
        BufferedInputStream in = null;
        try {
            URLConnection conn = url.openConnection();
            // An HTTP Range header asks the server for only this block. The end is inclusive,
            // which is why 1 is subtracted above.
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            in = new BufferedInputStream(conn.getInputStream());
            // Each thread opens its own RandomAccessFile in "rw" mode, and seeks to its own start,
            // so threads write disjoint regions of one file.
            raf = new RandomAccessFile(file, "rw");
            raf.seek(start);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
                downloadLength += len;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (raf != null) raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set in finally, so it becomes true after a failed download as well as a successful
            // one. Compare getDownloadLength with the expected size to tell them apart.
            isCompleted = true;
        }
    }

    public int getDownloadLength() {
        return downloadLength;
    }

    public boolean isCompleted() {
        return isCompleted;
    }
}
