/*
 * Contract for turning a JSON object, with a parse context, into a GeoFix.
 */
package app.model;

import common.ParseContext;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {
    GeoFix parse(ParseContext context, JSONObject json) throws JSONException;
}
