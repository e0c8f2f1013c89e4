// Stand-in for gRPC-OkHttp's internal AsyncSink.
package transport;

import buffer.Buffer;
import buffer.Sink;

import java.net.Socket;

public abstract class SinkWriter {
    public Sink sink;
    public Buffer buffer;
    public ExceptionHandler handler;
    public Socket socket;
}
