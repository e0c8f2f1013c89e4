// Stand-in for Firebase In-App Messaging's ApiClient.
package service;

import android.app.Application;

import app.support.SettingsHost;

import javax.inject.Provider;

import store.ConfigStore;

public final class BackendService {
    /**
     * Ignores its arguments, while Firebase's ApiClient keeps them.
     */
    public BackendService(Provider grpcClient, SettingsHost app, Application application, ConfigStore clock, AppConfig providerInstaller) {
    }
}
