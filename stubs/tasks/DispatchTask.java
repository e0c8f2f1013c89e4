// Stand-in for datatransport's critical-section runnable that persists one event.
package tasks;

import app.transport.TransportRuntime;

import events.EventContext;
import events.EventPayload;

public final class DispatchTask {
    public DispatchTask(TransportRuntime runtime, EventContext context, EventPayload event, int id) {
    }
}
