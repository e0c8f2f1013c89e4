// Stand-in for datatransport's time.Clock.
package time;

public interface Clock {
}
