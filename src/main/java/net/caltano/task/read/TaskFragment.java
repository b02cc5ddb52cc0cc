/*
 * Web page fragment that inherits all of AdWebFragment's URL loading.
 */
package net.caltano.task.read;

import net.caltano.news.AdWebFragment;

public class TaskFragment extends AdWebFragment {
}
