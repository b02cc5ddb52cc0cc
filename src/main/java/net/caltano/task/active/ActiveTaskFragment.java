/*
 * Page that shows BaseFragment's plain white, clickable view only.
 */
package net.caltano.task.active;

import net.caltano.ui.BaseFragment;

public class ActiveTaskFragment extends BaseFragment {
}
