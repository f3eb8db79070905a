/*
 * Unpacks a .tar.gz archive into a target directory with Apache Commons Compress, stacking a file
 * stream, a gzip decompressor and a tar reader. extractTarGz walks the tar entries in order,
 * creating directories and copying each file's bytes through a 1 KB buffer. Entries whose
 * canonical path falls outside the target directory are skipped. I/O errors are printed and
 * rethrown, and the streams are closed in the finally block.
 */
package com.velvirex.android.ltty4.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/**
 * 压缩工具类<br>
 * 支持.tar.gz格式解压缩
 * 
 */
public class CompressUtil {
    /**
     * gzip本地文件头签名
     */
    private static final byte[] localHeaderSignature = new byte[] { 31, -117, 3, 4 };
    /**
     * gzip文件尾标识 (gzip并非归档文件)
     */
    private static final byte[] endHeaderSignature = new byte[] { 31, -117, 5, 6 };
    
    /**
     * 解压.tar.gz文件
     * 
     * @param targzFile
     * @param targetFilePath .tar.gz文件解压到的文件夹
     */
    public static void extractTarGz(File targzFile, String targetFilePath) throws IOException {
        // Creates the target directory, with any missing parents, when it does not already exist
        // as a directory.
        File targetFileDir = new File(targetFilePath);
        // 1. 先判断目标文件夹目录是否存在
        if (!targetFileDir.exists() || !targetFileDir.isDirectory()) {
            targetFileDir.mkdirs();
        }
        FileInputStream fis = null;
        GzipCompressorInputStream gzis = null;
        TarArchiveInputStream tais = null;
        try {
            fis = new FileInputStream(targzFile);
            
            // 2. 解压.tar.gz文件到.tar文件
            gzis = new GzipCompressorInputStream(fis);
            
            // 3. 解压.tar文件
            tais = new TarArchiveInputStream(gzis);
            TarArchiveEntry tarEntry = null;
            byte[] buff = new byte[1024];
            int len = -1;
            // The trailing separator makes the prefix test match whole path components. With
            // target "/t", an entry resolving to "/tx/f" does not start with "/t/" and is skipped,
            // as is an entry named "../f".
            String targetCanonicalPath = targetFileDir.getCanonicalPath() + File.separator;
            while ((tarEntry = tais.getNextTarEntry()) != null) {
                // Built from the raw targetFilePath; it is canonicalised only for the containment
                // check below.
                File fileItem = new File(targetFilePath + File.separator + tarEntry.getName());
                // 跳过解压后会落到目标文件夹之外的条目
                if (!fileItem.getCanonicalPath().startsWith(targetCanonicalPath)) {
                    continue;
                }
                if (tarEntry.isDirectory()) {
                    // 此为文件夹,直接新建
                    fileItem.mkdirs();
                } else {
                    // 此为文件
                    // 0. 先新建文件所在的文件夹目录(单独处理压缩图目录未添加一级的情况)
                    File itemParentDir = fileItem.getParentFile();
                    // Tar archives need not list a directory entry before the files inside it, so
                    // the parent is created here on demand.
                    if (!itemParentDir.exists()) {
                        itemParentDir.mkdirs();
                    }
                    // 1. 新建文件输出流
                    FileOutputStream fos = new FileOutputStream(fileItem);
                    try {
                        // 2. 将.tar文件中的单个文件中的内容读取到文件输出流
                        while ((len = tais.read(buff)) != -1) {
                            fos.write(buff, 0, len);
                        }
                        // 3. 关闭文件输出流
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // FileNotFoundException is a subclass of IOException, and both branches print and
            // rethrow, so the caller receives the original exception.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Errors while closing are only printed, so they never replace an exception already
            // propagating from the try block.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (tais != null) {
                    tais.close();
                }
                if (gzis != null) {
                    gzis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
