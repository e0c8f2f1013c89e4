// Stand-in for Okio's Sink.
package buffer;

import java.io.IOException;

public interface Sink {
    void write(Buffer source, long byteCount) throws IOException;

    void close() throws IOException;
}
