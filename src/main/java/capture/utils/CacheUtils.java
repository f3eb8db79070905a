/*
 * Keeps an in-memory log of RxHttp traffic. When the singleton is first created, it adds an OkHttp
 * interceptor to DefaultConfig. That interceptor fills one Record per request and stores it at the
 * head of the list. Every access to the list is synchronized on the instance, and readers receive
 * copies of the list. A record is stored even when the call throws, in which case the error text
 * replaces the response fields. Nothing is written to disk, so the log lasts only as long as the
 * process.
 */
package capture.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import rxhttp.DefaultConfig;

/**
 * 抓包记录：从第一次使用起，记录经过 RxHttp 的每个请求与响应（最多保留 MAX_RECORDS 条，旧的先丢弃）。
 */
public class CacheUtils {

    /**
     * The cap on the number of stored records; add trims from the oldest end.
     */
    private static final int MAX_RECORDS = 200;
    /** 请求体、响应体最多记录的字节数 */
    private static final long MAX_BODY = 64 * 1024;

    private final LinkedList<Record> records = new LinkedList<>();
    /**
     * Ids start at 1 and keep rising across all hosts. A clear does not reset them, so ids are
     * never reused within a process.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);

    private static final class Holder {
        private static final CacheUtils INSTANCE = new CacheUtils();
    }

    public static CacheUtils getInstance() {
        return Holder.INSTANCE;
    }

    private CacheUtils() {
        DefaultConfig.addInterceptor(new CaptureInterceptor());
    }

    /** 一次请求的抓包内容，group 为域名 */
    public static class Record {
        public final int id;
        public final String group;
        public final long time;
        public String method;
        public String url;
        public String requestHeaders;
        public String requestBody;
        public int code;
        public String responseHeaders;
        public String responseBody;
        public long tookMs;
        public String error;

        Record(int id, String group, long time) {
            this.id = id;
            this.group = group;
            this.time = time;
        }
    }

    public synchronized void clear() {
        records.clear();
    }

    /**
     * If 200 records are already stored, adding one makes 201, and the oldest is removed to leave
     * 200.
     */
    synchronized void add(Record record) {
        records.addFirst(record);
        while (records.size() > MAX_RECORDS) {
            records.removeLast();
        }
    }

    /** 最新的在前 */
    public synchronized List<Record> getRecords() {
        // Returns a snapshot so callers can iterate without holding the lock; the Record objects
        // themselves are shared, not copied.
        return new ArrayList<>(records);
    }

    /**
     * Does a linear scan over at most 200 records. It returns null when the record was trimmed or
     * cleared.
     */
    public synchronized Record find(String group, int id) {
        for (Record record : records) {
            if (record.id == id && record.group.equals(group)) {
                return record;
            }
        }
        return null;
    }

    private class CaptureInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only the host is used as the group, so requests on different ports or schemes of the
            // same host share one group.
            Record record = new Record(nextId.getAndIncrement(), request.url().host(), System.currentTimeMillis());
            record.method = request.method();
            record.url = request.url().toString();
            record.requestHeaders = request.headers().toString();
            record.requestBody = bodyText(request.body());
            long start = System.nanoTime();
            try {
                Response response = chain.proceed(request);
                // The elapsed time covers everything from proceed onward, including any
                // interceptors later in the chain.
                record.tookMs = (System.nanoTime() - start) / 1_000_000;
                record.code = response.code();
                record.responseHeaders = response.headers().toString();
                // peekBody copies up to MAX_BODY bytes without consuming the body, so the caller
                // can still read the full response.
                record.responseBody = response.body() != null ? response.peekBody(MAX_BODY).string() : "";
                return response;
            } catch (IOException e) {
                record.tookMs = (System.nanoTime() - start) / 1_000_000;
                record.error = e.toString();
                // The exception is rethrown so the caller still sees the failure, and the finally
                // block stores the record either way.
                throw e;
            } finally {
                add(record);
            }
        }
    }

    private static String bodyText(RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        MediaType type = body.contentType();
        // Multipart bodies are only summarized by their size, not read. OkHttp reports -1 there
        // when the length is unknown.
        if (type != null && "multipart".equals(type.type())) {
            return "(multipart, " + body.contentLength() + " bytes)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Only the first 64 KB is decoded. The charset comes from the content type when it names
        // one, and defaults to UTF-8 otherwise.
        long size = Math.min(buffer.size(), MAX_BODY);
        return buffer.readString(size, type != null && type.charset() != null ? type.charset() : StandardCharsets.UTF_8);
    }
}
