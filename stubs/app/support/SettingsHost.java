// Stand-in for FirebaseApp with the private members that its merged listeners and factories use.
package app.support;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SettingsHost {
    public static final Object LOCK = new Object();
    public static Map INSTANCES;

    public ComponentRuntime components;
    public AtomicBoolean active;
    public List listeners;
    public Provider trackingProvider;

    public abstract String getKey();

    public abstract void initialize();
}
