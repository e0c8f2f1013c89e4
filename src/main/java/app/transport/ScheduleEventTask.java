/*
 * Schedules one event for dispatch. It looks up the backend factory registered under the event's
 * backend name and encodes the payload with it. It then wraps the result in a `DispatchTask` with
 * flag 1 and enqueues it on the runtime's queue. Inside the `try`, the callback gets one result:
 * null once enqueued, an `IllegalArgumentException` for an unregistered backend, or any exception
 * caught along the way.
 */
package app.transport;

import tasks.DispatchTask;

import results.ResultCallback;

import events.EventContext;
import events.EventPayload;

import backend.BackendFactoryImpl;

import registry.BackendFactory;

import scheduling.EventScheduler;

import queue.EventQueue;

import java.util.logging.Logger;

public final class ScheduleEventTask implements Runnable {
    public final TransportRuntime runtime;
    public final EventContext event;
    public final ResultCallback callback;
    public final EventPayload encodedEvent;

    public ScheduleEventTask(TransportRuntime runtime, EventContext event, ResultCallback callback, EventPayload encodedEvent) {
        this.runtime = runtime;
        this.event = event;
        this.callback = callback;
        this.encodedEvent = encodedEvent;
    }

    @Override // Runnable
    public final void run() {
        EventContext event = this.event;
        ResultCallback callback = this.callback;
        EventPayload encodedEvent = this.encodedEvent;
        TransportRuntime runtime = this.runtime;
        // Throws `NullPointerException` before the `try` block if `runtime` is null, so in that
        // case the callback is never called.
        runtime.getClass();
        Logger logger = TransportRuntime.logger;
        try {
            BackendFactory backendFactory = runtime.eventStore.get(event.backendName);
            if (backendFactory == null) {
                String message = "Transport backend '" + event.backendName + "' is not registered";
                logger.warning(message);
                callback.onResult(new IllegalArgumentException(message));
                return;
            }
            // The factory is cast to `BackendFactoryImpl`; a different registry entry throws
            // `ClassCastException`, which is reported through the catch below.
            EventPayload encode = ((BackendFactoryImpl) backendFactory).encode(encodedEvent);
            EventQueue queue = runtime.eventQueue;
            DispatchTask task = new DispatchTask(runtime, event, encode, 1);
            // The queue must also be an `EventScheduler`; if it is not, the cast fails and the
            // callback receives the exception.
            EventScheduler scheduler = (EventScheduler) queue;
            scheduler.enqueue(task);
            // Success means the task is queued, not that it has been dispatched.
            callback.onResult(null);
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onResult(e);
        }
    }
}
