/*
 * Main-screen contract shared by both variants: VPN state callbacks plus a location change, with a
 * generic state that passes the stored location to any such view.
 */
package com.selrorex.app_type1.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.app_base.model.ILocation;

public interface IMainTypeView extends IVpnStateView {

    void onLocationChanged(@Nullable ILocation location);

    class LocationViewState<V extends IMainTypeView> extends ViewState<V> {

        private ILocation location;

        public LocationViewState(@NonNull Presenter<V> presenter) {
            super(presenter);
        }

        @NonNull
        public final LocationViewState setLocation(@Nullable ILocation location) {
            this.location = location;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            // A location that was never set, or was set to null, is passed on as null.
            view.onLocationChanged(location);
        }
    }
}
