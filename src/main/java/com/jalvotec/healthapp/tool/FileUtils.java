/*
 * Compresses an image file to a quality-10 JPEG under a folder on external storage and returns the
 * compressed result as a Bitmap. compressImage(path, name) gets the target path from createFile,
 * which makes the folder when it is missing, and decodes the source. It then passes both to
 * compressImage(Bitmap, File), which writes the JPEG bytes and decodes them back.
 */
package com.jalvotec.healthapp.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static final String SDPATH = Environment.getExternalStorageDirectory() + "/jglz/consult/";

    public static String getPath() {
        return SDPATH;
    }

    public static String createFile(String pathName) {
        File f = null;
        try {
            // SDPATH ends with a slash, so an empty name checks the folder itself.
            if (!isFileExist("")) {
                // 若不存在此目录，则创建
                createSDDir("");
            }
            // Only builds the path; the file itself is created later, when it is written.
            f = new File(SDPATH, pathName + ".JPEG");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return f.toString();
    }


    public static Bitmap compressImage(String pathName,String filename) {
        String  fName = createFile(filename);
        Bitmap bm = BitmapFactory.decodeFile(pathName);
        return compressImage(bm,new File(fName));
    }

    public static Bitmap compressImage(Bitmap image,File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 10, baos);//以质量10压缩，把压缩后的数据存放到baos中
        Log.i("TAG",baos.toByteArray().length/1024 + "   length");
        // Decoding from these same bytes means the returned Bitmap shows the compression, not the
        // source image.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(baos.toByteArray());
           out.flush();
            baos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        try {
            isBm.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     *  判断文件是否存在
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * Makes the folder and any parents only when external storage is mounted. Otherwise it returns
     * the File without creating anything.
     */
    private static File createSDDir(String fileName) {
        File file = new File(SDPATH + fileName);
        // 判断sd卡存储存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 创建一个文件夹对象，赋值为外部存储器的目录
            file.mkdirs();
        }
        return file;
    }
}
