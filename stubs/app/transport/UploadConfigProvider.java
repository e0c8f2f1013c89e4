// Stand-in for datatransport's generated provider of its SchedulerConfig.
package app.transport;

import javax.inject.Provider;

public interface UploadConfigProvider extends Provider {
}
