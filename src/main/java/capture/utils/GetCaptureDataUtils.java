/*
 * Turns CacheUtils records into display data and delivers it through a Handler on the main looper.
 * The work itself runs on the calling thread, and only the callback is posted. As a result,
 * callbacks always run on the main thread, one message later even when the method is called from
 * there. loadUIItems groups a snapshot of the records by host, and loadContent builds the detail
 * rows for a single host and id.
 */
package capture.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import capture.ui.UIItemEntity;
import capture.ui.adapter.CaptureContentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 从抓包记录整理出侧边栏的分组和某条记录的详情，结果在主线程回调
 */
public final class GetCaptureDataUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GetCaptureDataUtils() {
    }

    /** 侧边栏分组加载完成 */
    public interface CallBackSlide {
        void onUIItemsLoaded(List<UIItemEntity> result);
    }

    /** 某条记录的详情加载完成 */
    public interface CallBack {
        void onContentLoaded(List<CaptureContentAdapter.Entity> result);
    }

    /**
     * 按域名分组，组的顺序与组内顺序都是最新的在前
     */
    public static void loadUIItems(final CallBackSlide callBack) {
        // A LinkedHashMap keeps groups in the order they are first seen. Because records arrive
        // newest first, each group's position reflects its host's most recent request.
        Map<String, UIItemEntity> groups = new LinkedHashMap<>();
        // A new formatter is created on each call, because SimpleDateFormat must not be shared
        // across threads.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        for (CacheUtils.Record record : CacheUtils.getInstance().getRecords()) {
            UIItemEntity group = groups.get(record.group);
            if (group == null) {
                group = new UIItemEntity(record.group);
                groups.put(record.group, group);
            }
            String status = record.error != null ? "失败" : String.valueOf(record.code);
            // For a call that returned 200 at 14:03:05, whose url path is /v1/list?p=2, the title
            // is "14:03:05 GET 200", a line break, then "/v1/list?p=2".
            String title = format.format(new Date(record.time)) + " " + record.method + " " + status + "\n" + path(record.url);
            group.items.add(new UIItemEntity.Item(record.id, title));
        }
        final List<UIItemEntity> result = new ArrayList<>(groups.values());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onUIItemsLoaded(result);
            }
        });
    }

    public static void loadContent(Context context, String group, int id, final CallBack callBack) {
        final List<CaptureContentAdapter.Entity> result = new ArrayList<>();
        CacheUtils.Record record = CacheUtils.getInstance().find(group, id);
        // An unknown or already trimmed record produces an empty list, which in turn clears the
        // content pane through setData.
        if (record != null) {
            result.add(new CaptureContentAdapter.Entity("URL", record.method + " " + record.url));
            result.add(new CaptureContentAdapter.Entity("请求头", record.requestHeaders));
            result.add(new CaptureContentAdapter.Entity("请求体", record.requestBody));
            // A failed call never filled its status, headers or body, so the error is shown in
            // their place.
            if (record.error != null) {
                result.add(new CaptureContentAdapter.Entity("错误", record.error));
            } else {
                result.add(new CaptureContentAdapter.Entity("状态码", String.valueOf(record.code)));
                result.add(new CaptureContentAdapter.Entity("响应头", record.responseHeaders));
                result.add(new CaptureContentAdapter.Entity("响应体", record.responseBody));
            }
            result.add(new CaptureContentAdapter.Entity("耗时", record.tookMs + " ms"));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onContentLoaded(result);
            }
        });
    }

    private static String path(String url) {
        int scheme = url.indexOf("://");
        int slash = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        return slash < 0 ? url : url.substring(slash);
    }
}
