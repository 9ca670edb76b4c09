/*
 * Views that follow the VPN connection receive one of three callbacks: a connected flag, a
 * connecting status text or an error. VpnStateViewState stores a single untyped state object, and
 * apply picks the callback by the runtime type of that object.
 */
package com.selrorex.app_type1.view;

import android.support.annotation.NonNull;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;

public interface IVpnStateView extends IView {

    void onVpnConnected(boolean connected);

    void onVpnConnecting(@NonNull String status);

    void onVpnError(@NonNull com.selrorex.app_base.error.Error error);

    final class VpnStateViewState extends ViewState<IVpnStateView> {

        private Object state;

        public VpnStateViewState(@NonNull Presenter<IVpnStateView> presenter) {
            super(presenter);
        }

        @NonNull
        public final VpnStateViewState setState(@NonNull Object state) {
            this.state = state;
            return this;
        }

        @Override
        public void apply(@NonNull IVpnStateView view) {
            // Only Boolean, String and Error values reach the view. A state that was never set, or
            // one of any other type, makes apply do nothing.
            if (state instanceof Boolean) {
                view.onVpnConnected((Boolean) state);
            } else if (state instanceof String) {
                view.onVpnConnecting((String) state);
            } else if (state instanceof com.selrorex.app_base.error.Error) {
                view.onVpnError((com.selrorex.app_base.error.Error) state);
            }
        }
    }
}
