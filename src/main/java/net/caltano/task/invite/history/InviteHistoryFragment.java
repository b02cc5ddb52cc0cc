/*
 * Page that keeps BaseFragment's plain white, clickable view as is.
 */
package net.caltano.task.invite.history;

import net.caltano.ui.BaseFragment;

public class InviteHistoryFragment extends BaseFragment {
}
