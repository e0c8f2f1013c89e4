// Stand-in for the connection of Google Play services' MessengerIpcClient (HandlerCallback case 4).
package app.ipc;

import android.util.SparseArray;

public abstract class IpcConnection {
    public SparseArray<IpcRequest> pendingRequests;

    public abstract void onRequestFinished();
}
