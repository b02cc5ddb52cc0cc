package net.caltano.user.profile;

import android.os.Bundle;

import net.caltano.ui.BaseFragment;

public class SignUpFragment extends BaseFragment {
    /** Keeps where the sign-up came from. */
    public void setFrom(String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        setArguments(args);
    }
}
