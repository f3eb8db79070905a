package com.velvirex.android.ltty1.ui.community.bean;

import java.io.File;

/**
 * 分片上传的一片：分片文件和它的序号（从 1 开始）
 */
public class DepartFile {
    private final File file;
    private final int partNumber;

    public DepartFile(File file, int partNumber) {
        this.file = file;
        this.partNumber = partNumber;
    }

    public File getFile() {
        return file;
    }

    public int getPartNumber() {
        return partNumber;
    }
}
