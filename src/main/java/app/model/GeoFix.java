/*
 * Immutable record of one position fix: when it was taken, which source produced it plus extra
 * source details, latitude, longitude and an integer accuracy. Every field is final and is set
 * once by the constructor.
 */
package app.model;

import details.SourceInfo;
import origin.Source;

public final class GeoFix {
    public final int accuracy;
    public final double latitude;
    public final double longitude;
    public final Source source;
    public final SourceInfo sourceInfo;
    public final long timestamp;

    public GeoFix(long timestamp, Source source, SourceInfo sourceInfo, double latitude, double longitude, int accuracy) {
        this.timestamp = timestamp;
        this.source = source;
        this.sourceInfo = sourceInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
