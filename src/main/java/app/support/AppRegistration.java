/*
 * Immutable holder for one SettingsHost, read by BackgroundStateListener.
 */
package app.support;

public final class AppRegistration {
    public final SettingsHost app;

    public AppRegistration(SettingsHost app) {
        this.app = app;
    }
}
