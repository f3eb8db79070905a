/*
 * Stand-in for rxhttp.wrapper.entity.Progress (RxHttp fork, not served by any registry): one step of a
 * download; the last one is completed and carries the result.
 */
package rxhttp.wrapper.entity;

public class Progress<T> {

    private final int progress;
    private final long currentSize;
    private final long totalSize;
    private final T result;

    public Progress(int progress, long currentSize, long totalSize) {
        this(progress, currentSize, totalSize, null);
    }

    public Progress(int progress, long currentSize, long totalSize, T result) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.result = result;
    }

    /** Percent done, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    /** Total bytes, -1 when the server does not say. */
    public long getTotalSize() {
        return totalSize;
    }

    public boolean isCompleted() {
        return result != null;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "Progress{progress=" + progress + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + ", result=" + result + '}';
    }
}
