// Stand-in for PerfMark's TaskCloseable.
package trace;

public final class TaskScope {
}
