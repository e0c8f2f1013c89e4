// Stand-in for the unidentified library tag object that AppInfo.createTag builds from a class name.
package logging;

public final class LogTag {
    public LogTag(String name) {
    }
}
