// Stands in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.cache.CacheUtil, which the
// ExoPlayer served here (2.14.2) no longer has: only the members VideoPreLoadingService calls,
// handing the work on to 2.14.2's CacheWriter.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {

    public static final CacheKeyFactory DEFAULT_CACHE_KEY_FACTORY = CacheKeyFactory.DEFAULT;

    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }

    private CacheUtil() {}

    /**
     * Reads dataSpec from upstream into the cache, reporting progress. isCanceled is not read (the
     * only caller passes null).
     */
    public static void cache(DataSpec dataSpec, Cache cache, @Nullable CacheKeyFactory cacheKeyFactory,
            DataSource upstream, @Nullable ProgressListener progressListener,
            @Nullable AtomicBoolean isCanceled) throws IOException {
        CacheDataSource dataSource = new CacheDataSource(cache, upstream, new FileDataSource(),
                new CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE), 0, null, cacheKeyFactory);
        new CacheWriter(dataSource, dataSpec, null,
                progressListener == null ? null : progressListener::onProgress).cache();
    }
}
