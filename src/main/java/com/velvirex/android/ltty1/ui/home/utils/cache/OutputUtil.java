/*
 * Saves, loads and deletes Java-serialized objects as files in the app's private files directory,
 * building each path from getFilesDir() of the application context. Writing accepts only a
 * PublishVideoDataBean, while reading returns a plain Object that the caller must cast. None of
 * the methods throws: failures are printed or logged, and a failed read returns null.
 */
package com.velvirex.android.ltty1.ui.home.utils.cache;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.ui.home.bean.PublishVideoDataBean;
import com.velvirex.android7.loglib.Logan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <p>类描述：读写应用私有目录（getFilesDir，别的应用不能写）中的序列化文件<br/>
 */
public class OutputUtil<T> {

    /**
     * 删除文件
     *
     * @param fileName
     */
    public static void deleteFile(String fileName) {
        // The name is appended after a slash, so a name that contains slashes points into
        // subdirectories of the files directory.
        File file = new File(AppUtils.getAppContext().getFilesDir() + "/" + fileName);
        // A missing file is skipped without logging; only an existing file logs whether the delete
        // worked.
        if (file.exists()) {
            if (file.delete()) {
                Logan.info("===z", "删除成功");
            } else {
                Logan.info("===z", "删除失败");
            }
        }
    }

    /**
     * 从一个文件中读取序列化的对象
     *
     * @param fileName
     * @return 读取失败时返回null
     */
    public static Object readObjectFromFile(String fileName) {
        File parent = AppUtils.getAppContext().getFilesDir();
        try (FileInputStream fis = new FileInputStream(parent + "/" + fileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // readObject needs the stored object's class on the classpath, otherwise the
            // ClassNotFoundException handler below catches it.
            Object object = ois.readObject();
            fis.close();
            ois.close();
            return object;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached after any caught failure, such as a missing file, a truncated stream or an
        // unknown class, so callers must check for null.
        return null;
    }

    /**
     * 保存发表视频的数据到文件
     *
     * @param fileName
     */
    public static void writeObjectToFile(String fileName, PublishVideoDataBean publishVideoDataBean) {
        File parent = AppUtils.getAppContext().getFilesDir();
        // FileOutputStream creates the file or truncates an existing one, so each write replaces
        // the earlier contents instead of appending.
        try (FileOutputStream out = new FileOutputStream(parent + "/" + fileName);
             ObjectOutputStream oos = new ObjectOutputStream(out)) {
            // The bean and everything it references must be Serializable, or writeObject throws
            // NotSerializableException, an IOException that is caught below.
            oos.writeObject(publishVideoDataBean);
            out.close();
            oos.close();
            // Logged only when writing finished without an exception; a failure leaves just a
            // printed stack trace.
            Logan.info("===z", "文件写入成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
