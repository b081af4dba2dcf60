/*
 * Declares a trimmable store contract with a size query, key-based lookups returning a
 * StreamSource, and a write path that takes a WriterCallback and may throw IOException.
 */
package com.facebook.cache.disk;

import java.io.IOException;

import cachecommon.CacheKey;
import cachecommon.WriterCallback;

import app.stream.StreamSource;

import diskcommon.DiskTrimmable;

public interface Oooo000_2 extends DiskTrimmable {
    long getSize();

    void OooO0o0(CacheKey key);

    boolean OooO0OO(CacheKey key);

    StreamSource OooO0O0(CacheKey key);

    void OooO00o();

    StreamSource OooO0Oo(CacheKey key, WriterCallback callback) throws IOException;
}
