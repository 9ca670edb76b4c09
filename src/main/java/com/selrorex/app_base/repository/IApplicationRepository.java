package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Rate;

/**
 * Stores the chosen location, the rate answer and the add-more-locations flag.
 */
public interface IApplicationRepository {
    @Nullable
    ILocation location();

    void location(@Nullable ILocation location);

    @NonNull
    Rate rate();

    void rate(@NonNull Rate rate);

    boolean addMoreLocations();

    void addMoreLocations(boolean addMoreLocations);
}
