/*
 * Adds static helper functions to rxhttp's FileBuilder for uploads. Each helper either adds one
 * file to the builder and returns the builder's Param for chaining, or throws
 * UnsupportedOperationException.
 */
package rx.builders;

import java.io.File;

import rxhttp.wrapper.callback.ProgressCallback;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.builder.FileBuilder;

public final class FileBuilderKt {
   public static final Param addFile(FileBuilder builder, String key, File filePath) {
      // Adds the file by its absolute path under the given form key.
      return builder.addFile(key, filePath.getAbsolutePath());
   }

   public static final Param addLocalFile(FileBuilder builder, String key, File filePath) {
      // Same call as addFile, adding the file by its absolute path.
      return builder.addFile(key, filePath.getAbsolutePath());
   }

   public static final Param addUpFile(FileBuilder builder, String key, String filePath) {
      // Wraps key and path in an UpFile before adding it.
      return builder.addFile(new UpFile(key, filePath));
   }

   public static final Param addNamedFile(FileBuilder builder, String key, String filename, File filePath) {
      // Passes an explicit upload filename along with the absolute path.
      return builder.addFile(key, filename, filePath.getAbsolutePath());
   }

   public static final Param addFileWithValue(FileBuilder builder, String key, String value, String filePath) {
      UpFile upFile = new UpFile(key, filePath);
      // Attaches an extra value to the UpFile before it is added.
      upFile.setValue(value);
      return builder.addFile(upFile);
   }

   public static final Param setProgressCallback(FileBuilder builder, ProgressCallback callback) {
      // Always throws UnsupportedOperationException and never sets a callback.
      throw new UnsupportedOperationException("Please override setProgressCallback method if you need");
   }

   public static final Param setUpMaxLength(FileBuilder builder, long maxLength) {
      // Always throws UnsupportedOperationException and never sets a limit.
      throw new UnsupportedOperationException("Please override setUpMaxLength method if you need");
   }
}
