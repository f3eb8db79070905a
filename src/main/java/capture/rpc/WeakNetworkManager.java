/*
 * Simulates a poor network for RxHttp traffic. The interceptor is added to DefaultConfig only when
 * the singleton is first built, so nothing is slowed until getInstance is first called. The
 * settings live in volatile fields that the interceptor reads on every request, so a change
 * applies from the next call. In delay-and-loss mode, the calling thread sleeps and may throw a
 * SocketTimeoutException before the request is sent. In bandwidth mode, the response body is
 * wrapped so that each read is followed by a sleep. All of this runs only while
 * DefaultConfig.isDebug() is true.
 */
package capture.rpc;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import rxhttp.DefaultConfig;

/**
 * 弱网模拟。模式一：每个请求先等待 delay 毫秒，再按 loss（百分比）的概率丢弃（以超时失败）；
 * 模式二：响应体按 bandwidth（KB/s）限速读取。类型 0 为关闭。只在调试模式下开放。
 */
public class WeakNetworkManager {

    public static final int TYPE_OFF = 0;
    public static final int TYPE_DELAY_LOSS = 1;
    public static final int TYPE_BANDWIDTH = 2;

    private volatile int type = TYPE_OFF;
    private volatile long delay;
    private volatile long loss;
    private volatile long bandwidth;
    /**
     * A single Random is shared by every thread that intercepts; java.util.Random is safe to use
     * concurrently.
     */
    private final Random random = new Random();

    private static final class Holder {
        private static final WeakNetworkManager INSTANCE = new WeakNetworkManager();
    }

    public static WeakNetworkManager getInstance() {
        return Holder.INSTANCE;
    }

    private WeakNetworkManager() {
        DefaultConfig.addInterceptor(new WeakNetworkInterceptor());
    }

    public boolean isOpen() {
        return DefaultConfig.isDebug();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * @param delay     模式一的延时，毫秒
     * @param loss      模式一的丢包率，0~100
     * @param bandwidth 模式二的带宽，KB/s
     */
    public void setParameter(long delay, long loss, long bandwidth) {
        this.delay = delay;
        this.loss = loss;
        this.bandwidth = bandwidth;
    }

    public long getDelay() {
        return delay;
    }

    public long getLoss() {
        return loss;
    }

    public long getBandwidth() {
        return bandwidth;
    }

    private class WeakNetworkInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Outside debug mode, or for any type other than 1 or 2, the request passes through
            // untouched.
            int mode = isOpen() ? type : TYPE_OFF;
            if (mode == TYPE_DELAY_LOSS) {
                if (delay > 0) {
                    sleep(delay);
                }
                // nextInt(100) yields 0 to 99. A loss of 30 therefore drops about 30 in 100
                // requests, and a loss of 100 or more drops every request.
                if (loss > 0 && random.nextInt(100) < loss) {
                    throw new SocketTimeoutException("weak network: request lost");
                }
                return chain.proceed(chain.request());
            }
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (mode == TYPE_BANDWIDTH && bandwidth > 0 && body != null) {
                // Bandwidth is given in KB/s, so a setting of 50 becomes 51200 bytes per second.
                BufferedSource limited = Okio.buffer(new ThrottledSource(body.source(), bandwidth * 1024));
                // The original content type and length are kept, so readers see the same body
                // metadata and only the reading speed changes.
                return response.newBuilder()
                        .body(ResponseBody.create(body.contentType(), body.contentLength(), limited))
                        .build();
            }
            return response;
        }
    }

    /** 按字节数/秒读取，每读一段就等待与之相当的时间 */
    private static final class ThrottledSource extends ForwardingSource {

        private final long bytesPerSecond;

        ThrottledSource(okio.Source delegate, long bytesPerSecond) {
            super(delegate);
            this.bytesPerSecond = bytesPerSecond;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            // Each read is capped at one tenth of a second's worth of bytes, with a minimum of 1.
            // At 51200 B/s, a read takes at most 5120 bytes and then sleeps 5120*1000/51200 = 100
            // ms.
            long read = super.read(sink, Math.min(byteCount, Math.max(1, bytesPerSecond / 10)));
            if (read > 0) {
                sleep(read * 1000 / bytesPerSecond);
            }
            return read;
        }
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the interruption is reported as an
            // InterruptedIOException so it fits the IOException signatures of OkHttp.
            Thread.currentThread().interrupt();
            throw new java.io.InterruptedIOException("weak network wait interrupted");
        }
    }
}
