/*
 * Stand-in for rxhttp.wrapper.entity.UpFile (RxHttp fork, not served by any registry): a file part of a
 * multipart form.
 */
package rxhttp.wrapper.entity;

import java.io.File;

public class UpFile {

    private final String key;
    private final String filePath;
    private String value;

    public UpFile(String key, String filePath) {
        this.key = key;
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The part's file name; the file's own name unless one was set. */
    public String getValue() {
        return value != null ? value : new File(filePath).getName();
    }

    public void setValue(String value) {
        this.value = value;
    }
}
