// Stand-in for datatransport's TransportScheduleCallback.
package results;

public interface ResultCallback {
    void onResult(Exception error);
}
