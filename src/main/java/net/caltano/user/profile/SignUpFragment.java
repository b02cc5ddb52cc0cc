/*
 * Page that records where the sign-up came from as its from argument, replacing any earlier
 * arguments.
 */
package net.caltano.user.profile;

import android.os.Bundle;

import net.caltano.ui.BaseFragment;

public class SignUpFragment extends BaseFragment {
    public void setFrom(String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        setArguments(args);
    }
}
