/*
 * Dialog fragment adding nothing to the support DialogFragment.
 */
package net.caltano.user.profile;

import android.support.v4.app.DialogFragment;

public class ConfirmFragment extends DialogFragment {
}
