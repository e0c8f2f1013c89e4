// Stand-in for the unidentified library type of a GeoFix's source.
package origin;

public interface Source {
}
