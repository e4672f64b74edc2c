package app.callback;

import org.json.JSONObject;

/**
 * Supplies {@link JSONObject} instances.
 */
public interface JsonProvider {

    /**
     * Returns a {@link JSONObject}.
     *
     * @return a JSONObject instance
     */
    JSONObject getJson();
}
