// Stand-in for Firebase In-App Messaging's ProviderInstaller.
package service;

public interface AppConfig {
}
