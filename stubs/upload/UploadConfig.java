// Stand-in for datatransport's SchedulerConfig.
package upload;

public interface UploadConfig {
}
