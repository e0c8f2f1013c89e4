// Stand-in for datatransport's TransportBackend (decorate is encode).
package backend;

import events.EventPayload;

public abstract class BackendFactoryImpl {
    public abstract EventPayload encode(EventPayload event);
}
