// Stand-in for the Play Games v2 client factory: every call hands back the one local client.
package games;

import android.app.Application;

public final class ClientFactory {
    public static GamesClient client;

    public static GamesClient create(Application application) {
        if (client == null) {
            client = new GamesClient();
        }
        return client;
    }
}
