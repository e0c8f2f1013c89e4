// Stand-in for the unidentified library context that app.model.JsonParser parses in.
package common;

public interface ParseContext {
}
