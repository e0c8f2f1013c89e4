// Stand-in for Firebase In-App Messaging's ApiClientModule with its private firebaseApp and clock.
package module;

public abstract class ModuleConfig {
    public Object settings;
    public Object store;
}
