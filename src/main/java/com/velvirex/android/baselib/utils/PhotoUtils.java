package com.velvirex.android.baselib.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * 拍照/相册/裁剪
 * Photos and crops are written under the app's external pictures folder; the camera and the
 * cropper receive FileProvider7 Uris and answer through onActivityResult with the request code.
 */
public class PhotoUtils {

    public static final PhotoUtils INSTANCE = new PhotoUtils();

    /** Side of the square crop, in pixels. */
    private static final int CROP_SIZE = 480;

    private PhotoUtils() {
    }

    // ---------------- 存储 ----------------

    public boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean isSdCardAvailable() {
        return isStorageAvailable();
    }

    /**
     * The folder photos and crops are written to; the app's own pictures folder, or its cache
     * folder when no external storage is mounted.
     */
    public String getPhotoDir() {
        Context context = AppUtils.getAppContext();
        File dir = isStorageAvailable() ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        if (dir == null) dir = new File(context.getCacheDir(), "photo");
        return dir.getAbsolutePath();
    }

    // ---------------- 拍照 ----------------

    private Intent cameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public void openCamera(Activity activity, Uri output, int requestCode) {
        activity.startActivityForResult(cameraIntent(output), requestCode);
    }

    public void takePicture(Activity activity, Uri output, int requestCode) {
        openCamera(activity, output, requestCode);
    }

    /**
     * Starts the camera only when the activity has no fragment that will start it instead; the
     * fragment variant below is the one that receives the result.
     */
    public void takePhoto(Activity activity, Uri output, int requestCode) {
        if (activity == null) return;
        if (activity instanceof androidx.fragment.app.FragmentActivity
                && !((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().isEmpty()) {
            return;
        }
        openCamera(activity, output, requestCode);
    }

    public void takePhotoFromFragment(Fragment fragment, Activity activity, Uri output, int requestCode) {
        if (fragment == null || activity == null) return;
        fragment.startActivityForResult(cameraIntent(output), requestCode);
    }

    // ---------------- 相册 ----------------

    private Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public void openAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public void openAlbum(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    public void openGallery(Activity activity, int requestCode) {
        openAlbum(activity, requestCode);
    }

    /**
     * The file path behind a picked image: a file Uri gives its path, a content Uri the media
     * store's DATA column; null when neither is known.
     */
    public String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ---------------- 裁剪 ----------------

    /**
     * A square crop of the image into a new file in the photo folder; returns that file's path,
     * where the crop is found when the result comes back.
     */
    private Intent cropIntent(Context context, String path, File output) {
        Uri source = FileProvider7.getUriForFile(context, new File(path));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("return-data", false);
        Uri outputUri = FileProvider7.getUriForFile(context, output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private File newCropFile() {
        File dir = new File(getPhotoDir());
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "crop_" + System.currentTimeMillis() + ".png");
    }

    public String startCrop(Activity activity, String path, int requestCode) {
        File output = newCropFile();
        activity.startActivityForResult(cropIntent(activity, path, output), requestCode);
        return output.getAbsolutePath();
    }

    public String cropImage(Activity activity, String path, int requestCode) {
        return startCrop(activity, path, requestCode);
    }

    public String cropImage(Fragment fragment, Activity activity, String path, int requestCode) {
        File output = newCropFile();
        fragment.startActivityForResult(cropIntent(activity, path, output), requestCode);
        return output.getAbsolutePath();
    }
}
