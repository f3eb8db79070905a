/*
 * File helpers for copying, directory creation, storage path selection, ranged extraction from a
 * RandomAccessFile, and image-type detection from header bytes. getStorageDir prefers a QTX folder
 * on external storage and falls back to the app cache. getImageExtension reads the file header
 * through getFileHeaderHex and bytesToHex. The androidDataDir constant is built from AppContext
 * when the class loads, so AppContext must be ready before any member is used.
 */
package com.velvirex.android.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.baseapp.AppContext;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class FileUtils {

    public final static String androidDataDir = "Android/data/" +
            AppContext.getContext().getPackageName();

    private static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns null for null or empty input. Each byte becomes two uppercase hex digits, with a
        // leading zero when needed, so {0x0A, 0xFF} gives "0AFF".
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());//大写
        }
        return stringBuilder.toString();

    }

    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        try {
            FileOutputStream outStream = new FileOutputStream(dst);
            try {
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                // Copies the whole source through channels. The output stream is closed before the
                // input stream, and both are closed even if the transfer throws.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                outStream.close();
            }
        } finally {
            inStream.close();
        }
    }

    public static boolean createDirectory(String path) {
        File file = new File(path);
        // Returns true for an existing directory. If the path exists as a plain file, mkdirs fails
        // and this returns false.
        if (file.exists() && file.isDirectory()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    public static String getExternalRootPath() {

        StringBuffer buffer = new StringBuffer();

        buffer.append(Environment.getExternalStorageDirectory()
                .getAbsolutePath()).append(File.separator).append("QTX")
                .append(File.separator);

        return buffer.toString();
    }

    public static File writeRangeToFile(long position, File sorceFile, long totalSize, String musicId, RandomAccessFile
            in) {
        File desFile = null;
        BufferedOutputStream outStream = null;
        int len = -1;
        int readSize = 0;
        byte[] buffer = new byte[1024 * 1024];
        try {
            // The output goes to the app's files directory under musicId, replacing any existing
            // file with that name. in is left open and remains the caller's to close.
            desFile = new File(AppUtils.getAppContext().getFilesDir().getAbsolutePath() + "/" + musicId);
            in.seek(position);
            outStream = new BufferedOutputStream(new FileOutputStream(desFile));
            // Copies at most totalSize bytes, starting at position, in reads of 1 MiB. With
            // totalSize 2.5 MiB the writes are 1, 1 and 0.5 MiB, the last one trimmed by Math.min.
            // Exceptions are printed and the destination file is still returned, possibly only
            // partly written.
            while ((len = in.read(buffer)) != -1 && readSize <= totalSize - 1) {
                int writeLen = (int) Math.min(len, totalSize - readSize);
                outStream.write(buffer, 0, writeLen);
                outStream.flush();
                readSize += writeLen;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return desFile;
    }

    public static String getCachePath() {
        return getStorageDir("cache");
    }

    public static String getAppCachePath() {
        File cacheFile = AppContext.getContext().getCacheDir();
        if (cacheFile == null) {
            return null;
        } else {
            return cacheFile.getAbsolutePath() + "/";
        }
    }

    public static String getStorageDir(String type) {
        StringBuilder sb = new StringBuilder();
        // The external root is used only when the storage state is MEDIA_MOUNTED. The type name
        // plus a separator is then appended, for example "cache" under the QTX root. Null is
        // returned if the directory cannot be created.
        if (isExternalStorageMounted()) {
            sb.append(getExternalRootPath());
        } else {
            sb.append(getAppCachePath());
        }

        String de = sb.append(type).append(File.separator).toString();
        if (createDirectory(de)) {
            return de;
        }

        return null;
    }

    /*
    * 读取文件头前 3 个字节的十六进制，用于判断文件类型
    * @param filePath 文件路径
     */
    public static String getFileHeaderHex(String filePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(filePath);
            // A file shorter than three bytes leaves the rest of the array zero. Any failure to
            // open or read yields null.
            byte[] b = new byte[3];
            /*
            * read(buf,off,len)
            * buf:缓冲区
            * off:偏移量，从什么位置开始放入缓冲区，这里是从头放入，所以值是0
            * len:放入长度
            * */
            is.read(b, 0, b.length);
            value = bytesToHex(b);
        } catch (Exception e) {
            // ignored
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return value;
    }

    public static String getFileExtension(String path) {
        String[] temp = new File(path).getName().split("\\.");
        // Returns only the text between the first and second dot of the file name: "photo.jpg"
        // gives "jpg", "a.tar.gz" gives "tar", and a name without a dot gives "".
        return temp.length > 1 ? temp[1] : "";
    }

    public static String getImageExtension(String path) {
        // The keys are uppercase hex signatures of differing lengths, compared against a six-digit
        // header.
        HashMap fileTypes = new HashMap();
        //images
        fileTypes.put("FFD8FF", ".jpg");
        fileTypes.put("89504E47", ".png");
        fileTypes.put("474946", ".gif");
        fileTypes.put("49492A00", ".tif");
        fileTypes.put("424D", ".bmp");
        String header = getFileHeaderHex(path);
        String value = null;
        if (header != null) {
            // HashMap iteration order is unspecified, so when more than one key could match, which
            // extension wins is not fixed. The loop stops at the first match.
            for (Object key : fileTypes.keySet()) {
                String magic = (String) key;
                // The header holds only the first 3 bytes, so magic numbers are compared by prefix
                if (header.startsWith(magic) || magic.startsWith(header)) {
                    value = (String) fileTypes.get(magic);
                    break;
                }
            }
        }
        // An unreadable file and an unmatched header both fall back to ".jpg".
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return ".jpg";
        }
    }

    public static boolean isExternalStorageMounted() {
        // Returns true only for MEDIA_MOUNTED, so storage that is mounted read-only does not
        // count.
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return true;
        } else {
            return false;
        }
    }
}
