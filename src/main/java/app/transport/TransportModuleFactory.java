/*
 * Acts as a provider whose constructor sets `kind`, and `get()` builds a different object for each
 * kind. Kind 0 builds an `Uploader`, kind 1 a `DefaultScheduler`, and kind 2 a `BackendService`.
 * Each `get()` call asks its providers again and constructs a new object. The meaning of `value`
 * and of `first`, `second` and `third` depends on which constructor ran.
 */
package app.transport;

import time.Clock;

import javax.inject.Provider;

import android.app.Application;
import android.content.Context;

import app.support.SettingsHost;

import setup.ConfigFactory;

import upload.DefaultScheduler;
import upload.UploadConfig;
import upload.Uploader;

import scheduling.Scheduler;

import queue.EventQueue;

import config.ConfigSource;
import config.DefaultConfig;

import module.ModuleConfig;

import service.AppConfig;
import service.BackendService;

import factory.Factory;

import store.ConfigStore;

import java.util.concurrent.Executor;

public final class TransportModuleFactory implements Provider {

    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    /**
     * Holds `DefaultConfig.instance` for kind 0, a `Provider` for kind 1, and a `ModuleConfig` for
     * kind 2. Kind 0 also casts it to `Provider`.
     */
    public final Object value;

    /**
     * `get()` casts the result of `third` to `Uploader`, which is the object a kind-0 factory
     * returns.
     */
    public TransportModuleFactory(Provider first, Provider second, TransportModuleFactory third, Provider value) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.value = value;
    }

    public TransportModuleFactory(ModuleConfig config, Provider first, Factory second, Factory third) {
        this.kind = 2;
        this.value = config;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TransportModuleFactory(ConfigFactory first, Provider second, UploadConfigProvider third) {
        this.kind = 0;
        Clock clock = DefaultConfig.instance;
        this.first = first;
        this.second = second;
        this.third = third;
        this.value = clock;
    }

    @Override // Provider
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.first.get();
                Scheduler scheduler = (Scheduler) this.second.get();
                UploadConfig uploadConfig = (UploadConfig) this.third.get();
                // Resolved but not handed to the uploader
                ConfigSource configSource = (ConfigSource) ((Provider) this.value).get();
                return new Uploader(context, scheduler, uploadConfig);
            }
            case 1:
                return new DefaultScheduler((Executor) this.first.get(), (Scheduler) this.second.get(), (Uploader) this.third.get(), (EventQueue) ((Provider) this.value).get());
            default:
                // The `BackendService` receives the `first` provider itself, not a value taken
                // from it. Settings and store come straight from the `ModuleConfig` fields.
                return new BackendService(this.first, (SettingsHost) ((ModuleConfig) this.value).settings, (Application) this.second.get(), (ConfigStore) ((ModuleConfig) this.value).store, (AppConfig) this.third.get());
        }
    }
}
