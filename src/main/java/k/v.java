/*
 * Declares a closeable, flushable type whose a receives an e_2 with a long count and whose d
 * returns an x.
 */
package k;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface v extends Closeable, Flushable {
    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    x d();

    void a(e_2 buffer, long byteCount) throws IOException;
}
