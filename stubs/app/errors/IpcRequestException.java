// Stand-in for the request exception of Google Play services' MessengerIpcClient (HandlerCallback case 4).
package app.errors;

public class IpcRequestException extends Exception {
    public IpcRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
