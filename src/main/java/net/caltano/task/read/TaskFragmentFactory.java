/*
 * Builds a TaskFragment that loads the URL carried by the given TaskData.
 */
package net.caltano.task.read;

public class TaskFragmentFactory {
    public static TaskFragment create(TaskData data) {
        TaskFragment fragment = new TaskFragment();
        fragment.setUrl(data.url, null);
        return fragment;
    }
}
