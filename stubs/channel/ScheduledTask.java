// Stand-in for a gRPC internal scheduled runnable.
package channel;

public interface ScheduledTask {
    void execute();
}
