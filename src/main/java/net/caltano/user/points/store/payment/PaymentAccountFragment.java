/*
 * Page with BaseFragment's blank view, created through its newInstance factory method.
 */
package net.caltano.user.points.store.payment;

import net.caltano.ui.BaseFragment;

public class PaymentAccountFragment extends BaseFragment {
    public static PaymentAccountFragment newInstance() {
        return new PaymentAccountFragment();
    }
}
