// Stand-in for the unidentified library type of an ItemInfo's status.
package provider;

public interface StatusSource {
}
