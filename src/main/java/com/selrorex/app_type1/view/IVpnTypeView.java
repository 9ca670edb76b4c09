/*
 * Views that react to the FREE or PREMIUM VPN type, with a state that passes the stored type on
 * apply.
 */
package com.selrorex.app_type1.view;

import android.support.annotation.NonNull;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.VpnType;

public interface IVpnTypeView extends IView {

    void onVpnTypeChanged(@NonNull VpnType type);

    final class VpnTypeViewState extends ViewState<IVpnTypeView> {

        private VpnType type;

        public VpnTypeViewState(@NonNull Presenter<IVpnTypeView> presenter) {
            super(presenter);
        }

        @NonNull
        public VpnTypeViewState setType(@NonNull VpnType type) {
            this.type = type;
            return this;
        }

        @Override
        public void apply(@NonNull IVpnTypeView view) {
            // If setType was never called, apply passes null to the view.
            view.onVpnTypeChanged(type);
        }
    }
}
