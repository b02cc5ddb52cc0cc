/*
 * Page showing only BaseFragment's plain white, clickable view.
 */
package net.caltano.task.reward;

import net.caltano.ui.BaseFragment;

public class VideoRewardFragment extends BaseFragment {
}
