package httpfetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Loads one piece of data (for example an image stream) for the image loader. */
public interface DataFetcher<T> {

    /**
     * The result arrives through the callback, not as a return value.
     */
    void loadData(@NonNull com.appsflyer.glide.Priority priority, @NonNull Callback<? super T> callback);

    void cleanup();

    void cancel();

    @NonNull
    Class<T> getDataClass();

    @NonNull
    com.appsflyer.glide.load.DataSource getDataSource();

    /** Receives the loaded data or the failure. */
    interface Callback<T> {
        /**
         * The data may be null even though the load did not fail.
         */
        void onDataReady(@Nullable T data);

        /**
         * The exception is never null.
         */
        void onLoadFailed(@NonNull Exception e);
    }
}
