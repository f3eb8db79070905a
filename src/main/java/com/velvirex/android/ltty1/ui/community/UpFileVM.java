/*
 * Uploads a video file in parts and reports the outcome through resultData, which startUpload
 * binds to the caller's observer before any work begins. uploadSource asks the api for an upload
 * id. prepareVideo may then re-encode the file, and splitAndUpload cuts it into numbered part
 * files. createUploadParts wraps each part upload with retries, and uploadBatch runs six at first,
 * starting one more as each finishes and collecting partNumber and etag pairs. When every part has
 * reported, completeUpload sends the pairs and sets the returned URL. A failure of the id request,
 * the splitting, a part or the final call posts an error instead.
 */
package com.velvirex.android.ltty1.ui.community;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import capture.utils.SchedulersUtils;

import com.google.gson.JsonObject;
import com.hw.videoprocessor.VideoProcessor;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.utils.FileUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.bean.DepartFile;
import com.velvirex.android.ltty1.ui.community.bean.UpPartBean;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UpFileVM extends BaseViewModel {

    private CommunityHttpApi api = new CommunityHttpApi();
    /**
     * Carries the result of an upload: the final URL on success, or an error code with a string
     * resource on failure.
     */
    private LiveDataWrap<String> resultData = new LiveDataWrap<>();
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes per part; splitFile doubles it when a file would need more
     * than 60 parts.
     */
    private long chunkSize = 5 * 1024 * 1024L;

    public UpFileVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Used as a retryWhen handler. Each upstream error increments retryCount. Each of the first
     * maxRetries errors is answered with a 3-second timer, and the timer's emission makes
     * retryWhen resubscribe. A later error is passed on and ends the stream.
     */
    static class RetryWithFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
        private int retryCount;
        private int maxRetries;

        public RetryWithFunction(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public Observable<?> apply(@NonNull Observable<? extends Throwable> throwableObservable) throws Exception {
            return throwableObservable.flatMap(throwable ->
                    retryOrFail(throwable));
        }

        /**
         * The counter lives in the instance, and each part gets its own instance, so with
         * maxRetries 3 a part is attempted at most four times.
         */
        private ObservableSource retryOrFail(Throwable throwable) throws Exception {
            retryCount++;
            if (retryCount <= maxRetries) {
                return Observable.timer(3000, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        }
    }

    /**
     * Builds one upload observable per non-null part, sending the part file, its length, its part
     * number and upId. Each gets its own RetryWithFunction(3) so that retry counts are kept per
     * part.
     */
    private List<ObservableSource<UpPartBean>> createUploadParts(String upId, List<DepartFile> departFileList) {
        List<ObservableSource<UpPartBean>> list = new ArrayList<>();
        for (DepartFile departFile : departFileList) {
            if (departFile == null) continue;
            Observable<UpPartBean> upApi = api.uploadPart(departFile.getFile(),
                    departFile.getFile().length(), null, departFile.getPartNumber(), upId);
            list.add(upApi.retryWhen(new RetryWithFunction(3)));
        }
        return list;
    }

    /**
     * pendingUploads and resultTags are shared by every call made for one upload. Each call takes
     * up to concurrentCount sources off the front of pendingUploads, removes them and merges them
     * so they run together.
     */
    private void uploadBatch(List<ObservableSource<UpPartBean>> pendingUploads, List<String> resultTags,
                             int totalCount, String upId, List<DepartFile> departFileList, int concurrentCount) {
        if (pendingUploads == null || pendingUploads.size() == 0) return;
        List<ObservableSource<UpPartBean>> list = new ArrayList<>();
        int min;
        // With 10 parts and concurrentCount 6, min is 6 and 4 stay pending; each later call passes
        // 1.
        if (pendingUploads.size() > concurrentCount) {
            min = concurrentCount;
        } else {
            min = pendingUploads.size();
        }
        for (int i = 0; i < min; i++) {
            ObservableSource<UpPartBean> sourceBean = pendingUploads.get(i);
            list.add(sourceBean);
        }
        Logan.debug("UpFileVM", "@@@up--->totalBlock=" + totalCount);
        Logan.debug("UpFileVM", "@@@up--->count=" + min);
        if (list.size() > 0) {
            pendingUploads.removeAll(list);
            onScopeStart(Observable.merge(list).subscribeOn(SchedulersUtils.getScheduler()).observeOn(SchedulersUtils.getScheduler()).subscribe(upFileBean -> {
                // The lock makes the add and the size check one step, so only one callback can see
                // the size reach totalCount. Tags are stored in completion order. With 10 parts,
                // each of the first 4 completions starts one pending upload, and the tenth tag
                // triggers completeUpload.
                synchronized (resultTags) {
                    JsonObject tagObject = new JsonObject();
                    tagObject.addProperty("partNumber", upFileBean.getPartNumber());
                    tagObject.addProperty("etag", upFileBean.getEtag());
                    resultTags.add(tagObject.toString());
                    Logan.debug("UpFileVM", "@@@up--->tags.size=" + resultTags.size());
                    if (resultTags.size() == totalCount) {
                        completeUpload(resultTags, upId, departFileList);
                    } else if (resultTags.size() > 0 && pendingUploads.size() > 0) {
                        // each finished part starts one more pending upload
                        uploadBatch(pendingUploads, resultTags, totalCount, upId, departFileList, 1);
                    }
                }
            }, new OnError() {
                @Override
                public void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
                    // A part that still fails after its retries posts error -1. That part never
                    // adds a tag, so resultTags cannot reach totalCount and completeUpload is not
                    // called.
                    resultData.setError(-1, AppUtils.getString(R.string.y6));
                    Logan.debug("UpFileVM", "@@@up--->" + "上传败，errCode=" + errorInfo.getErrorCode()
                            + ", errMsg=" + errorInfo.getErrorMsg());
                }
            }));
        }
    }

    /**
     * Starts with six concurrent uploads. pendingUploads is the parts list itself, not a copy, so
     * uploadBatch drains parts as uploads start; totalBlock is read before any removal.
     */
    @SuppressLint("CheckResult")
    private void startUploadBatches(List<ObservableSource<UpPartBean>> parts, String upId, List<DepartFile> departFileList) {
        int totalBlock = parts.size();
        int currentBatchSize = 6;
        List<ObservableSource<UpPartBean>> pendingUploads = parts;
        List<String> resultTags = new ArrayList<>();
        uploadBatch(pendingUploads, resultTags, totalBlock, upId, departFileList, currentBatchSize);
    }

    /**
     * Requests an upload id for the file's extension. A failure posts the reported errCode, and a
     * success passes the response string on as upId.
     */
    private void uploadSource(String videoPath, boolean compressSpeedUp) {
        String extension = FileUtils.getFileExtension(videoPath);
        onScopeStart(api.getSupportId(extension, new OnUICallback<String>() {
            @Override
            public void onUIFailed(int errCode, String errMsg) {
                resultData.setError(errCode, AppUtils.getString(R.string.y6));
            }

            @Override
            public void onUISuccess(String responseData) {
                String upId = responseData;
                Logan.debug("UpFileVM", "@@@up--->upId=" + upId);
                prepareVideo(upId, videoPath, compressSpeedUp);
            }
        }));
    }

    /**
     * Re-encodes the clip from 0 to its metadata duration at speed 1.0 into a fixed
     * _speed_video.mp4 in the movie directory, so each run overwrites the previous output. Any
     * exception yields null, and prepareVideo then uploads the original file instead.
     */
    private String compressVideo(String videoPath) {
        int duration = getVideoDuration(videoPath);
        File movieDir = getMovieDir();
        String fileNamePress = "_speed_video" + ".mp4";
        File speedMp4 = new File(movieDir, fileNamePress);
        String videoPathPress = speedMp4.getAbsolutePath();
        try {
            VideoProcessor.processor(AppUtils.getAppContext())
                    .input(videoPath)
                    .output(videoPathPress)
                    .startTimeMs(0)
                    .endTimeMs(duration)
                    .speed(1.0f)
                    .changeAudioSpeed(true)
                    .process();

        } catch (Exception e) {
            e.printStackTrace();
            videoPathPress = null;
        }
        return videoPathPress;
    }

    /**
     * Runs on a background scheduler from prepareVideo. Any exception from splitting or from
     * building the uploads is caught and posted as error -1 rather than thrown.
     */
    private void splitAndUpload(String upId, File videoPress) {
        try {
            Logan.debug("UpFileVM", "@@@up--->开始文件分割");
            //视频分割
            List<DepartFile> departFileList = splitFile(videoPress);
            // A null or empty split uploads nothing and posts the generic error.
            if (departFileList != null && departFileList.size() > 0) {
                //文件上传
                List<ObservableSource<UpPartBean>> parts = createUploadParts(upId, departFileList);
                Logan.debug("UpFileVM", "@@@up--->开始文上传");
                startUploadBatches(parts, upId, departFileList);
            } else {
                resultData.postError(-1, AppUtils.getString(R.string.y6));
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultData.postError(-1, AppUtils.getString(R.string.y6));
        }
    }

    /**
     * The part count is length / chunkSize, rounded up. Example: a 12 MiB file gives 3 chunks with
     * a 2 MiB remainder, so part 1 is 5 MiB from offset 0 and part 2 is 7 MiB from offset 5 MiB.
     * When there is a remainder the list holds shardingCount − 1 parts.
     */
    private List<DepartFile> splitFile(File videoPress) throws FileNotFoundException {
        List<DepartFile> departFiles = new ArrayList<>();
        //把视频文件分割
        long shardingCount = videoPress.length() / chunkSize + (videoPress.length() % chunkSize == 0 ? 0 : 1);
        if (shardingCount > 60) { //分割大于60份以上，需要把每份大小调整
            // The check runs once: 400 MiB gives 80 parts at 5 MiB, then 40 at 10 MiB.
            chunkSize = chunkSize * 2;
            shardingCount = videoPress.length() / chunkSize + (videoPress.length() % chunkSize == 0 ? 0 : 1);
        }
        boolean chunkEquals = videoPress.length() % chunkSize == 0;
        long residueSize = videoPress.length() % chunkSize;
        // One read handle is shared by every writeRangeToFile call and is closed in the finally of
        // whichever branch runs.
        RandomAccessFile accessFile = new RandomAccessFile(videoPress, "r");
        // A zero-length file gives shardingCount 0, so the loop writes nothing and an empty list
        // is returned. A 7 MiB file gives a count of 2 and ends up as a single 7 MiB part.
        if (shardingCount != 1) {
            try {
                for (int i = 0; i < shardingCount; i++) {
                    File file = null;
                    if (chunkEquals) {
                        file = FileUtils.writeRangeToFile(i * chunkSize,
                                videoPress, chunkSize, "seperateFile" + i, accessFile);
                        departFiles.add(new DepartFile(file, i + 1));
                    } else {
                        // the remainder is merged into the second-to-last part
                        if (i == shardingCount - 1) continue;
                        if (i == shardingCount - 2) {
                            file = FileUtils.writeRangeToFile(i * chunkSize,
                                    videoPress, chunkSize + residueSize, "seperateFile" + i, accessFile);
                        } else {
                            file = FileUtils.writeRangeToFile(i * chunkSize,
                                    videoPress, chunkSize, "seperateFile" + i, accessFile);
                        }
                        departFiles.add(new DepartFile(file, i + 1));
                    }
                }
            } finally {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                File file = FileUtils.writeRangeToFile(0, videoPress,
                        videoPress.length(), "seperateFile" + 0, accessFile);
                departFiles.add(new DepartFile(file, 1));
            } finally {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return departFiles;
    }

    @SuppressLint("CheckResult")
    private void prepareVideo(String upId, String videoPath, boolean compressSpeedUp) {
        File videoSource = new File(videoPath);
        // Compression runs on a background scheduler. Without it, splitting runs on an io
        // scheduler.
        if (compressSpeedUp) {
            //视频压缩
            Observable.just(videoPath).subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String videoPath) throws Exception {
                            Logan.debug("UpFileVM", "@@@up--->开始视频压缩");
                            String videoPathPress = compressVideo(videoPath);
                            Logan.debug("UpFileVM", "@@@up--->videoPathPress=" + videoPathPress);
                            // A null or empty path means re-encoding failed, so the original file
                            // is split instead.
                            if (!TextUtils.isEmpty(videoPathPress)) {
                                File videoPressFile = new File(videoPathPress);
                                splitAndUpload(upId, videoPressFile);
                            } else { //视频强制上传
                                splitAndUpload(upId, videoSource);
                            }
                        }
                    });
        } else {
            Observable.just(videoSource).subscribeOn(Schedulers.io())
                    .subscribe(file -> splitAndUpload(upId, file));
        }
    }

    /**
     * Sends every partNumber/etag string with upId. On success the response is the video URL and
     * is set into resultData; a failure sets error -1.
     */
    @SuppressLint("CheckResult")
    private void completeUpload(List<String> resultTags, String upId, List<DepartFile> departFileList) {
        onScopeStart(api.completeUpload(resultTags, upId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseData) {
                String videoUrl = responseData;
                Logan.debug("UpFileVM", "@@@up--->上报完成成功，videoUrl=" + videoUrl);
                resultData.setData(videoUrl);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                resultData.setError(-1, AppUtils.getString(R.string.y6));
                Logan.debug("UpFileVM", "@@@up--->"
                        + "上报完成失败，errCode=" + errCode + ", errMsg=" + errMsg);
            }
        }));
        // The part files are deleted as soon as the request is issued, without waiting for its
        // response; by then every part has reported its etag.
        if (departFileList != null) {
            for (DepartFile departFile : departFileList) {
                if (departFile.getFile().exists()) {
                    departFile.getFile().delete();
                }
            }
        }
    }

    /**
     * Returns the duration in milliseconds from the file's metadata. A missing or non-numeric
     * value, or any other exception, gives 0. The retriever is released in every case, and a
     * failure to release is only printed.
     */
    public int getVideoDuration(String videoPath) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(videoPath);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int timeInMilliseconds = Integer.parseInt(time);
            String videoWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
            return timeInMilliseconds;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a movie folder under the cache path and creates it and any parents when needed. The
     * mkdirs result is not checked, so a folder that already exists is fine.
     */
    public File getMovieDir() {
        String sdcard = FileUtils.getCachePath();
        File movieDir = new File(sdcard, "movie");
        movieDir.mkdirs();
        return movieDir;
    }

    /**
     * The observer is attached before the upload begins so every later result or error on
     * resultData reaches it. isPress decides whether the file is re-encoded before it is split.
     */
    public void startUpload(String videoPathSource, boolean isPress, LifecycleOwner owner, LiveDataObserver<String> observer) {
        Logan.debug("UpFileVM", "@@@up--->videoPathSource=" + videoPathSource);
        Logan.debug("UpFileVM", "@@@up--->isPress=" + isPress);
        resultData.observe(owner, observer);
        uploadSource(videoPathSource, isPress);
    }

}
