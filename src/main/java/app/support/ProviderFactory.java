/*
 * A Provider whose get() result is chosen by a type fixed at construction. Type 0 builds a
 * DataCollectionConfigStorage from a SettingsHost's key and Publisher component. Type 1 resolves a
 * DeferredCall through a ConnectionManager's connections. Any other type builds a TrackingStore
 * from a context and a name. The (Context, String) constructor fixes type 2. With the
 * three-argument constructor, holder and input must match the casts of the chosen branch.
 */
package app.support;

import common.DeferredCall;

import android.content.Context;

import com.google.firebase.events.Publisher;
import messaging.ConnectionManager;
import messaging.RemoveMessage;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;
import tracking.TrackingStore;

public final class ProviderFactory implements Provider {
    public final int type;
    public final Object holder, input;

    public ProviderFactory(Context ctx, String dbName) {
        this.type = 2;
        holder = ctx;
        input = dbName;
    }

    @Override
    public final Object get() {
        // Each call builds a new object for types 0 and 2, with no caching between calls.
        switch (type) {
            case 0: {
                SettingsHost fbApp = (SettingsHost)input;
                String persistenceKey = fbApp.getKey();
                Publisher analyticsInstance = fbApp.components.get(Publisher.class);
				Context ctx = (Context)holder;
                return new DataCollectionConfigStorage(ctx, persistenceKey, analyticsInstance);
            }
            case 1: {
                RemoveMessage removeMsg = (RemoveMessage)input;          
                // getClass() dereferences the input, so a null message fails here with
                // NullPointerException before any call is deferred.
                removeMsg.getClass();
                ConnectionManager thisObj = (ConnectionManager)holder;
                return thisObj.connections.resolve(new DeferredCall(thisObj, removeMsg));
            }
            default: {
                Context ctx = (Context)holder;
                String dbName = (String)input;
                return new TrackingStore(ctx, dbName);
            }
        }
    }

    public ProviderFactory(Object input, int type, Object holder) {
        this.type = type;
        this.input = input;
        this.holder = holder;
    }
}
