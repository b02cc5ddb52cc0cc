/*
 * Parses a JSON string for its url field; malformed JSON or a missing url gives null instead of an
 * object.
 */
package net.caltano.task.read;

import org.json.JSONObject;

public class TaskData {
    final String url;

    private TaskData(String url) {
        this.url = url;
    }

    public static TaskData fromJson(String json) {
        try {
            return new TaskData(new JSONObject(json).getString("url"));
        } catch (Exception e) {
            return null;
        }
    }
}
