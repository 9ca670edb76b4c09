/*
 * Declares the contract for a screen that lists locations, plus two states that push data to it.
 * LocationsViewState holds the location array and the current selection. AddMoreLocationsViewState
 * holds one flag for the add-more control. Each state is built around a presenter and filled
 * through setters that return the state itself, so calls can chain; apply then passes the stored
 * values to a view.
 */
package com.selrorex.app_type1.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.app_base.model.ILocation;

public interface ILocationView extends IView {

    void showLocationList(@NonNull ILocation[] locations, @Nullable ILocation selected);

    void showLoading();

    void showAddMoreLocations(boolean show);

    final class LocationsViewState extends ViewState<ILocationView> {

        private ILocation   selected;
        private ILocation[] locations;

        public LocationsViewState(@NonNull Presenter<ILocationView> presenter) {
            super(presenter);
        }

        @NonNull
        public final LocationsViewState setSelected(@Nullable ILocation selected) {
            this.selected = selected;
            return this;
        }

        @NonNull
        public final LocationsViewState setLocations(@NonNull ILocation[] locations) {
            this.locations = locations;
            return this;
        }

        @Override
        public void apply(@NonNull ILocationView view) {
            // A null array means no list has been set yet, so loading is shown. An empty array
            // still goes to showLocationList, with a selection that may be null.
            if (null == locations) {
                view.showLoading();
            } else {
                view.showLocationList(locations, selected);
            }
        }
    }

    final class AddMoreLocationsViewState extends ViewState<ILocationView> {

        private boolean addMoreLocations;

        public AddMoreLocationsViewState(@NonNull Presenter<ILocationView> presenter) {
            super(presenter);
        }

        @NonNull
        public final AddMoreLocationsViewState setAddMoreLocations(boolean addMoreLocations) {
            this.addMoreLocations = addMoreLocations;
            return this;
        }

        @Override
        public void apply(@NonNull ILocationView view) {
            view.showAddMoreLocations(addMoreLocations);
        }
    }
}
