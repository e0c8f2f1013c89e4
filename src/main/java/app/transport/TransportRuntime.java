/*
 * Holds the collaborators that `ScheduleEventTask` reads: the backend registry searched by name,
 * and the event queue that receives dispatch tasks. Every field is final and set once in the
 * constructor. The logger is static and shared by every instance.
 */
package app.transport;

import events.RuntimeLog;

import registry.BackendRegistry;

import upload.Uploader;

import scheduling.Scheduler;

import queue.EventQueue;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportRuntime implements TransportApi {
    /**
     * Named after `RuntimeLog`, so messages are logged under that class's name rather than this
     * one's.
     */
    public static final Logger logger = Logger.getLogger(RuntimeLog.class.getName());
    public final Executor executor;
    public final BackendRegistry eventStore;
    public final EventQueue eventQueue;
    public final Uploader uploader;
    public final Scheduler scheduler;

    public TransportRuntime(Executor executor, BackendRegistry eventStore, Uploader uploader, Scheduler scheduler, EventQueue eventQueue) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.scheduler = scheduler;
        this.eventQueue = eventQueue;
    }
}
