/*
 * Presenter contract for ILocationView, adding location selection and the add-more-locations
 * action to IPresenter.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_type1.view.ILocationView;

public interface ILocationPresenter extends IPresenter<ILocationView> {

    void selectLocation(@NonNull ILocation location);

    void addMoreLocations();

}
