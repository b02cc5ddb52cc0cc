/*
 * Tab page that keeps BaseFragment's plain white, clickable view.
 */
package net.caltano.task;

import net.caltano.ui.BaseFragment;

public class TaskTabFragment extends BaseFragment {
}
