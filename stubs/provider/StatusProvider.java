// Stand-in for the unidentified library type that ItemInfo takes as a status.
package provider;

public interface StatusProvider extends StatusSource {
}
