/*
 * Page that displays BaseFragment's plain white, clickable view unchanged.
 */
package net.caltano.task.invite;

import net.caltano.ui.BaseFragment;

public class InviteCodeFragment extends BaseFragment {
}
