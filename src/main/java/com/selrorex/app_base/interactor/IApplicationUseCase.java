/*
 * Holds app-level state, namely the rate value, the selected location that may be null, the share
 * link and the add-more-locations flag. Observers hear about rate and location changes.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Rate;

public interface IApplicationUseCase {
    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    @NonNull
    Rate rate();

    void rate(@NonNull Rate rate);

    @Nullable
    ILocation location();

    void location(@Nullable ILocation location);

    @NonNull
    String getShareLink();

    boolean isAddMoreLocations();

    void setAddMoreLocations(boolean addMoreLocations);

    interface Observer {
        void onLocationChanged(@Nullable ILocation location);

        void onRateChanged(@NonNull Rate rate);
    }
}
