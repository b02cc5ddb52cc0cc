/*
 * Dialog fragment with no behaviour beyond the support DialogFragment.
 */
package net.caltano.task.invite;

import android.support.v4.app.DialogFragment;

public class InviteFragment extends DialogFragment {
}
