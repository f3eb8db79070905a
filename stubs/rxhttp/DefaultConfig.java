/*
 * Stand-in for rxhttp.DefaultConfig, part of the app's in-house fork of RxHttp 1.x (no registry serves
 * the fork). It holds the process-wide settings the Application hands to the HTTP layer and builds the
 * one OkHttpClient that every RxHttp request goes through.
 */
package rxhttp;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.parse.SSOHandle;
import rxhttp.wrapper.utils.ISignature;
import rxhttp.wrapper.utils.LogUtil;

public final class DefaultConfig {

    /** Largest body the single-sign-on check reads ahead of the parser. */
    private static final long SSO_PEEK_LIMIT = 1024 * 1024;

    private static boolean debug;
    private static Interceptor interceptor;
    private static ISignature signature;
    private static CurrentServerTime currentServerTime;
    private static SSOHandle ssoHandle;
    private static Dns dns;
    private static final List<Interceptor> extraInterceptors = new CopyOnWriteArrayList<>();
    private static volatile OkHttpClient okHttpClient;

    private DefaultConfig() {
    }

    /**
     * Supplies the server's clock, so request signatures do not depend on the device time.
     */
    public interface CurrentServerTime {
        long getCurrentServerTime();
    }

    /**
     * Supplies the base URL that relative request paths are resolved against.
     */
    public interface DefaultDomain {
        String getBaseURL();
    }

    /**
     * Told about every business code other than success that a wrapped response carries.
     */
    public interface ResponseCodeListener {
        void onResult(int code, String msg);
    }

    /** In debug mode every request line and its status are written to the log. */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
        reset();
    }

    /** The application interceptor every request passes through first. */
    public static void setInterceptor(Interceptor i) {
        interceptor = i;
        reset();
    }

    /**
     * One more interceptor, after the application's: debug tools (capture, weak network) hook in here.
     */
    public static void addInterceptor(Interceptor i) {
        if (!extraInterceptors.contains(i)) {
            extraInterceptors.add(i);
            reset();
        }
    }

    /** Rewrites (signs) each request URL before it is sent. */
    public static void setSignature(ISignature s) {
        signature = s;
    }

    public static void setCurrentServerTime(CurrentServerTime time) {
        currentServerTime = time;
    }

    /** Sees the body of every JSON response, to react to a login that ended on the server. */
    public static void setSSOHandle(SSOHandle handle) {
        ssoHandle = handle;
    }

    /** Resolves host names (HTTP DNS). */
    public static void setDns(Dns d) {
        dns = d;
        reset();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static ISignature getSignature() {
        return signature;
    }

    /**
     * Server time in milliseconds; the device clock until a server time source is set.
     */
    public static long getCurrentServerTime() {
        CurrentServerTime time = currentServerTime;
        return time != null ? time.getCurrentServerTime() : System.currentTimeMillis();
    }

    private static void reset() {
        synchronized (DefaultConfig.class) {
            okHttpClient = null;
        }
    }

    /**
     * The shared client, built from the current settings on first use.
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = okHttpClient;
        if (client == null) {
            synchronized (DefaultConfig.class) {
                client = okHttpClient;
                if (client == null) {
                    okHttpClient = client = buildClient();
                }
            }
        }
        return client;
    }

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor extra : extraInterceptors) {
            builder.addInterceptor(extra);
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (debug) {
                    LogUtil.log("--> " + request.method() + " " + request.url());
                }
                Response response = chain.proceed(request);
                if (debug) {
                    LogUtil.log("<-- " + response.code() + " " + request.url());
                }
                handleSSO(response);
                return response;
            }
        });
        if (dns != null) {
            builder.dns(dns);
        }
        return builder.build();
    }

    private static void handleSSO(Response response) throws IOException {
        SSOHandle handle = ssoHandle;
        ResponseBody body = response.body();
        if (handle == null || body == null) {
            return;
        }
        MediaType type = body.contentType();
        if (type != null && !"json".equalsIgnoreCase(type.subtype())) {
            return;
        }
        String text = response.peekBody(SSO_PEEK_LIMIT).string();
        if (text.startsWith("{")) {
            handle.onHandler(text);
        }
    }
}
