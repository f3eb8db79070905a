/*
 * Stand-in for rxhttp.wrapper.param.builder.FileBuilder of the app's RxHttp fork (not served by any
 * registry): the file part of a multipart request builder.
 */
package rxhttp.wrapper.param.builder;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.Param;

public interface FileBuilder {

    Param addFile(String key, String filePath);

    Param addFile(String key, String fileName, String filePath);

    Param addFile(UpFile upFile);
}
