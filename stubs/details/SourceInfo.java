// Stand-in for the unidentified library type of a GeoFix's source details.
package details;

public interface SourceInfo {
}
