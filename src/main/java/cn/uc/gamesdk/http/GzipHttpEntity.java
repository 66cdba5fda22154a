/*
 * HTTP entity wrapper that serves the wrapped entity's body through a gzip decompressor, so
 * readers get the inflated bytes; the wrapper reports the length itself.
 */
package cn.uc.gamesdk.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * gzip压缩包的HttpEntity
 *
 */
public class GzipHttpEntity extends HttpEntityWrapper {
    public GzipHttpEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call opens a new decompressing stream over the wrapped content. The GZIPInputStream
        // constructor reads the gzip header at once, so a body that is not gzip fails here with an
        // IOException.
        InputStream wrappedInputStream = wrappedEntity.getContent();
        return new GZIPInputStream(wrappedInputStream);
    }

    @Override
    public long getContentLength() {
        // -1 marks the length as unknown, because the wrapped entity's length counts compressed
        // bytes, not the inflated output.
        return -1;
    }
}
