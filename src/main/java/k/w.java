/*
 * Declares a closeable type whose b takes an e_2 and a long count and returns a long, and whose d
 * returns an x.
 */
package k;

import java.io.Closeable;
import java.io.IOException;

public interface w extends Closeable {
    @Override
    void close() throws IOException;

    long b(e_2 buffer, long byteCount) throws IOException;

    x d();
}
