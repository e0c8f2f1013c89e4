// Stand-in for a pending request of Google Play services' MessengerIpcClient (HandlerCallback case 4).
package app.ipc;

import android.os.Bundle;

import app.errors.IpcRequestException;

public interface IpcRequest {
    void fail(IpcRequestException exception);

    void handleResponse(Bundle data);
}
