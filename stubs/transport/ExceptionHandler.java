// Stand-in for gRPC-OkHttp's internal TransportExceptionHandler.
package transport;

public interface ExceptionHandler {
}
