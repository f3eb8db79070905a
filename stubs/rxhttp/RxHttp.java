/*
 * Stand-in for rxhttp.RxHttp, the app's in-house fork of RxHttp 1.x (no registry serves it): one
 * builder for GET, form and JSON requests. Each request goes through DefaultConfig's OkHttpClient and is
 * emitted, parsed, by an io.reactivex.Observable (asResponse, asResponseList, asObject, asString, ...).
 * Relative URLs are resolved against the default domain; requests are signed unless assembly is off.
 */
package rxhttp;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.PageList;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.interceptor.ParamsSignature;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.ResponseParser;
import rxhttp.wrapper.parse.SimpleParser;
import rxhttp.wrapper.utils.GsonUtil;
import rxhttp.wrapper.utils.ISignature;
import rxhttp.wrapper.utils.LogUtil;

public class RxHttp implements Param {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static volatile DefaultConfig.DefaultDomain defaultDomain;
    private static volatile DefaultConfig.ResponseCodeListener responseCodeListener;
    /** URLs and paths sent as they are: not signed. */
    private static final List<String> unsignedUrls = new CopyOnWriteArrayList<>();

    private final String method;
    private final boolean jsonBody;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private final List<UpFile> files = new ArrayList<>();
    private String jsonParams;
    private boolean assemblyEnabled = true;
    private long connectTimeoutMillis;
    private long readTimeoutMillis;
    private long writeTimeoutMillis;
    private Scheduler scheduler = Schedulers.io();

    protected RxHttp(String method, boolean jsonBody, String url) {
        this.method = method;
        this.jsonBody = jsonBody;
        this.url = url;
    }

    // ---- requests ----

    public static RxHttp get(String url) {
        return new RxHttp("GET", false, url);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp("POST", false, url);
    }

    public static RxHttp postJson(String url) {
        return new RxHttp("POST", true, url);
    }

    public static RxHttp putJson(String url) {
        return new RxHttp("PUT", true, url);
    }

    // ---- process-wide settings ----

    public static void setDebug(boolean debug) {
        LogUtil.setDebug(debug);
    }

    /** The domain relative request URLs are resolved against. */
    public static void setDefaultDomain(DefaultConfig.DefaultDomain domain) {
        defaultDomain = domain;
    }

    public static void setResponseCodeListener(DefaultConfig.ResponseCodeListener listener) {
        responseCodeListener = listener;
    }

    public static DefaultConfig.ResponseCodeListener getResponseCodeListener() {
        return responseCodeListener;
    }

    /** Service paths whose requests are sent unsigned. */
    public static void setSupportPaths(String... paths) {
        addUnsigned(paths);
    }

    /** Upload URLs (files, logs); their requests are sent unsigned. */
    public static void setUploadUrls(String... urls) {
        addUnsigned(urls);
    }

    private static void addUnsigned(String... urls) {
        for (String u : urls) {
            if (u != null && !u.isEmpty() && !unsignedUrls.contains(u)) {
                unsignedUrls.add(u);
            }
        }
    }

    // ---- parameters and headers ----

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** Adds the parameter only when isAdd is true. */
    public RxHttp add(String key, Object value, boolean isAdd) {
        if (isAdd) {
            params.put(key, value);
        }
        return this;
    }

    public RxHttp addAll(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    /** The JSON body; parameters added as well are merged into it when it is an object. */
    public RxHttp setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
        return this;
    }

    @Override
    public RxHttp addHeader(String key, String value) {
        if (value != null) {
            headers.addUnsafeNonAscii(key, value);
        }
        return this;
    }

    /** Adds the header only when none of that name is there yet. */
    public RxHttp addHeaderIfAbsent(String key, String value) {
        if (headers.get(key) == null) {
            addHeader(key, value);
        }
        return this;
    }

    @Override
    public RxHttp setRangeHeader(long startIndex, long endIndex) {
        return addHeader("RANGE", "bytes=" + startIndex + "-" + (endIndex < 0 ? "" : String.valueOf(endIndex)));
    }

    public RxHttp addFile(String key, File file) {
        return addFile(new UpFile(key, file.getAbsolutePath()));
    }

    @Override
    public RxHttp addFile(String key, String filePath) {
        return addFile(new UpFile(key, filePath));
    }

    @Override
    public RxHttp addFile(String key, String fileName, String filePath) {
        UpFile upFile = new UpFile(key, filePath);
        upFile.setValue(fileName);
        return addFile(upFile);
    }

    @Override
    public RxHttp addFile(UpFile upFile) {
        files.add(upFile);
        return this;
    }

    /** Off: the request is sent as built, without signature headers or a signed URL. */
    public RxHttp setAssemblyEnabled(boolean enabled) {
        this.assemblyEnabled = enabled;
        return this;
    }

    public RxHttp setConnectTimeout(long millis) {
        this.connectTimeoutMillis = millis;
        return this;
    }

    public RxHttp setReadTimeout(long millis) {
        this.readTimeoutMillis = millis;
        return this;
    }

    public RxHttp setWriteTimeout(long millis) {
        this.writeTimeoutMillis = millis;
        return this;
    }

    /** The request runs on the io scheduler (the default). */
    public RxHttp subscribeOnIo() {
        this.scheduler = Schedulers.io();
        return this;
    }

    public RxHttp subscribeOnNewThread() {
        this.scheduler = Schedulers.newThread();
        return this;
    }

    // ---- results ----

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            Call call = newCall();
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                T value = parser.onParse(response);
                emitter.onNext(value);
                emitter.onComplete();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                LogUtil.log(e);
                emitter.tryOnError(e);
            }
        }).subscribeOn(scheduler);
    }

    /** data of the server's envelope as T. */
    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    /** data of the server's envelope as a list of T. */
    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        return asParser(new ResponseParser<List<T>>(ParameterizedTypeImpl.get(List.class, type)));
    }

    /** data of the server's envelope as one page of T. */
    public <T> Observable<PageList<T>> asResponsePageList(Class<T> type) {
        return asParser(new ResponseParser<PageList<T>>(ParameterizedTypeImpl.get(PageList.class, type)));
    }

    /** The whole body as T. */
    public <T> Observable<T> asObject(Class<T> type) {
        return asParser(new SimpleParser<T>(type));
    }

    public Observable<String> asString() {
        return asObject(String.class);
    }

    /**
     * The whole body as T, for the payment service, whose answers are not wrapped in data; a "code"
     * in the body other than 200 fails as ResponseParser does.
     */
    public <T> Observable<T> asPayResponse(Class<T> type) {
        return asParser(new SimpleParser<T>((Type) type) {
            @Override
            public T onParse(Response response) throws IOException {
                String result = getResult(response);
                try {
                    JsonElement body = JsonParser.parseString(result);
                    if (body.isJsonObject() && body.getAsJsonObject().has("code")) {
                        int code = body.getAsJsonObject().get("code").getAsInt();
                        if (code != ResponseParser.SUCCESS_CODE) {
                            JsonElement msg = body.getAsJsonObject().get("msg");
                            String message = msg != null && !msg.isJsonNull() ? msg.getAsString() : null;
                            DefaultConfig.ResponseCodeListener listener = responseCodeListener;
                            if (listener != null) {
                                listener.onResult(code, message);
                            }
                            throw new ParseException(String.valueOf(code), message, response.request().url().toString());
                        }
                    }
                    T value = GsonUtil.getGson().fromJson(body, type);
                    if (value == null) {
                        throw new ParseException("-1", ResponseParser.PARSE_ERROR, response.request().url().toString());
                    }
                    return value;
                } catch (JsonSyntaxException | IllegalStateException | NumberFormatException e) {
                    throw new ParseException("-1", ResponseParser.PARSE_ERROR, response.request().url().toString());
                }
            }
        });
    }

    /**
     * Downloads to destPath, emitting the progress at each new percent; the last Progress is completed
     * and holds destPath.
     */
    public Observable<Progress<String>> asDownloadProgress(String destPath) {
        return Observable.<Progress<String>>create(emitter -> {
            Call call = newCall();
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new HttpStatusCodeException(response, body != null ? body.string() : "");
                }
                File file = new File(destPath);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                long total = body.contentLength();
                long current = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        int percent = total > 0 ? (int) (current * 100 / total) : 0;
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            emitter.onNext(new Progress<String>(percent, current, total));
                        }
                    }
                }
                emitter.onNext(new Progress<>(100, current, total, destPath));
                emitter.onComplete();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                LogUtil.log(e);
                emitter.tryOnError(e);
            }
        }).subscribeOn(scheduler);
    }

    // ---- the request ----

    public String getMethod() {
        return method;
    }

    /** The URL with the default domain in front of a relative path. */
    public String getUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        DefaultConfig.DefaultDomain domain = defaultDomain;
        String base = domain != null ? domain.getBaseURL() : null;
        if (base == null || base.isEmpty()) {
            return url;
        }
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Call newCall() {
        return buildClient().newCall(buildRequest());
    }

    private OkHttpClient buildClient() {
        OkHttpClient client = DefaultConfig.getOkHttpClient();
        if (connectTimeoutMillis <= 0 && readTimeoutMillis <= 0 && writeTimeoutMillis <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (connectTimeoutMillis > 0) {
            builder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        if (readTimeoutMillis > 0) {
            builder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        if (writeTimeoutMillis > 0) {
            builder.writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    public Request buildRequest() {
        String fullUrl = getUrl();
        HttpUrl httpUrl = HttpUrl.get(fullUrl);
        RequestBody body = null;
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            httpUrl = urlBuilder.build();
        } else if (jsonBody) {
            body = RequestBody.create(JSON, jsonBody());
        } else if (!files.isEmpty()) {
            body = multipartBody();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = form.build();
        }
        String requestUrl = httpUrl.toString();
        Headers.Builder requestHeaders = headers.build().newBuilder();
        if (assemblyEnabled && isSigned(requestUrl)) {
            Map<String, String> sign = ParamsSignature.sign(requestUrl);
            for (Map.Entry<String, String> e : sign.entrySet()) {
                requestHeaders.set(e.getKey(), e.getValue());
            }
            ISignature signature = DefaultConfig.getSignature();
            if (signature != null) {
                String signed = signature.signature(requestUrl, sign, method.toLowerCase(Locale.ROOT));
                if (signed != null && !signed.isEmpty()) {
                    requestUrl = signed;
                }
            }
        }
        return new Request.Builder()
                .url(requestUrl)
                .headers(requestHeaders.build())
                .method(method, body)
                .build();
    }

    private static boolean isSigned(String requestUrl) {
        for (String unsigned : unsignedUrls) {
            if (requestUrl.contains(unsigned)) {
                return false;
            }
        }
        return true;
    }

    private String jsonBody() {
        if (jsonParams == null) {
            return GsonUtil.toJson(params);
        }
        if (params.isEmpty()) {
            return jsonParams;
        }
        try {
            JsonElement element = JsonParser.parseString(jsonParams);
            if (element.isJsonObject()) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    element.getAsJsonObject().add(e.getKey(), GsonUtil.getGson().toJsonTree(e.getValue()));
                }
                return element.toString();
            }
        } catch (JsonSyntaxException ignored) {
            // not JSON: sent as it was given
        }
        return jsonParams;
    }

    private RequestBody multipartBody() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        for (UpFile upFile : files) {
            File file = new File(upFile.getFilePath());
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            MediaType type = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
            multipart.addFormDataPart(upFile.getKey(), upFile.getValue(), RequestBody.create(type, file));
        }
        return multipart.build();
    }
}
