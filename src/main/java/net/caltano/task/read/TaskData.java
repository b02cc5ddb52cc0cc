package net.caltano.task.read;

import org.json.JSONObject;

/** A read task: the page to read. */
public class TaskData {
    final String url;

    private TaskData(String url) {
        this.url = url;
    }

    /** null for a missing or malformed json */
    public static TaskData fromJson(String json) {
        try {
            return new TaskData(new JSONObject(json).getString("url"));
        } catch (Exception e) {
            return null;
        }
    }
}
