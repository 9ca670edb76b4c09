/*
 * Drives the location screen by writing the current selection and a location list into view-state
 * objects, then listening to the application, config and user use cases to refresh them.
 * onStateChanged is the single place that chooses between the free list (only for FREE users while
 * add-more-locations is enabled) and the full list. It also toggles the add-more state and
 * requests config when the chosen list is null. addMoreLocations clears the application-level flag
 * when the app is rated. Otherwise it opens the rate view and, from the third click since the view
 * was attached, shows the full list for that view session only.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Rate;
import com.selrorex.app_type1.view.ILocationView;
import com.selrorex.app_type1.view.IRateView;
import com.selrorex.model.VpnType;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;

/**
 * Default presenter which have logic for work with location on any type (free, premium and so on).
 * <p>
 * Subscribed to use cases: {@link IApplicationUseCase}, {@link IConfigUseCase}, {@link IUserUseCase}.
 *
 * @param <CUC> parametrized interface of use case for request configuration data.
 * @param <C>   model which returns by CUC.
 * @param <UUC> parametrized interface of use case for request user data.
 */
public final class LocationPresenter<C extends IConfig,
        CUC extends IConfigUseCase<C>,
        UUC extends IUserUseCase>
        extends SinglePresenter<ILocationView>
        implements ILocationPresenter,
        IApplicationUseCase.Observer,
        IConfigUseCase.Observer<C>,
        IUserUseCase.Observer {

    private final IViewRouter viewRouter;
    private final IEventUseCase eventUseCase;
    private final IApplicationUseCase applicationUseCase;
    private final CUC configUseCase;
    private final UUC userUseCase;

    /**
     * Add-more clicks since the view was last attached; reset in onViewAttached, so each showing
     * of the view starts counting from zero.
     */
    private int addMoreLocationClicked;

    public LocationPresenter(@NonNull final IViewRouter viewRouter,
                             @NonNull final IEventUseCase eventUseCase,
                             @NonNull final IApplicationUseCase applicationUseCase,
                             @NonNull final CUC configUseCase,
                             @NonNull final UUC userUseCase) {
        this.viewRouter = viewRouter;
        this.eventUseCase = eventUseCase;
        this.applicationUseCase = applicationUseCase;
        this.configUseCase = configUseCase;
        this.userUseCase = userUseCase;
    }

    @Override
    public void create() {
        super.create();
        // The current state is pushed before registering as an observer, so the view has data even
        // before any callback arrives.
        onLocationChanged(applicationUseCase.location());
        onStateChanged(userUseCase.getUser().getType(),
                configUseCase.getConfig(),
                applicationUseCase.isAddMoreLocations());
        applicationUseCase.register(this);
        configUseCase.register(this);
        userUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters from the same three use cases that create registered with.
        applicationUseCase.unregister(this);
        configUseCase.unregister(this);
        userUseCase.unregister(this);
    }

    @Override
    protected void onViewAttached(@NonNull final ILocationView view) {
        super.onViewAttached(view);
        eventUseCase.event(IEvent.Name.SHOW_LOCATION_VIEW);
        addMoreLocationClicked = 0;
    }

    @Override
    public void selectLocation(@NonNull final ILocation location) {
        eventUseCase.event(IEvent.Name.LOCATION_SELECTED);
        applicationUseCase.location(location);
    }

    @Override
    public void addMoreLocations() {
        eventUseCase.event(IEvent.Name.ADD_MORE_LOCATIONS_CLICKED);
        // Rated: clearing the stored flag means every later state computation, including those
        // from callbacks, also yields the full list.
        if (Rate.YES == applicationUseCase.rate()) {
            applicationUseCase.setAddMoreLocations(false);
            onStateChanged(userUseCase.getUser().getType(),
                    configUseCase.getConfig(),
                    false);
        } else {
            // Not rated: the flag is left untouched, so the next create or config or user-type
            // callback can restore the free list. For example, clicks 1 and 2 only open the rate
            // view, while click 3 also switches to full locations.
            addMoreLocationClicked++;
            if (addMoreLocationClicked >= 3) {
                onStateChanged(userUseCase.getUser().getType(),
                        configUseCase.getConfig(),
                        false);
            }
            // Opened on every unrated click, including the ones that unlock the full list.
            viewRouter.openView(IRateView.class, null);
        }
    }

    @Override
    public void onRateChanged(@NonNull final Rate rate) {
        // nothing to do
    }

    @Override
    public void onLocationChanged(@Nullable final ILocation location) {
        // A null location is passed to the view state as the selection.
        findOrCreate(ILocationView.LocationsViewState.class).setSelected(location).apply();
    }

    @Override
    public void onConfigSuccess(@NonNull final C config) {
        onStateChanged(userUseCase.getUser().getType(),
                config,
                applicationUseCase.isAddMoreLocations());
    }

    @Override
    public void onConfigError(@NonNull final Throwable throwable) {
        // nothing to do
    }

    @Override
    public void onUserSuccess(@NonNull final IUser user, final boolean isTypeChanged) {
        // Only a change of user type can switch between the free and full lists, so other user
        // updates are ignored.
        if (isTypeChanged) {
            onStateChanged(user.getType(), configUseCase.getConfig(), applicationUseCase.isAddMoreLocations());
        }
    }

    @Override
    public void onUserError(@NonNull final Throwable throwable) {
        // nothing to do
    }

    private void onStateChanged(@NonNull final VpnType type,
                                @NonNull final C config,
                                final boolean addMoreLocations) {
        final ILocation[] locations;
        // FREE with the flag set gives the free list and shows add-more. FREE with the flag
        // cleared, or any other user type, gives the full list and hides it.
        if (VpnType.FREE == type && addMoreLocations) {
            locations = config.getFreeLocations();
            findOrCreate(ILocationView.AddMoreLocationsViewState.class).setAddMoreLocations(true).apply();
        } else {
            locations = config.getFullLocations();
            findOrCreate(ILocationView.AddMoreLocationsViewState.class).setAddMoreLocations(false).apply();
        }
        // With no list in the config, this requests one. The result arrives through
        // onConfigSuccess, which re-enters this method; the locations state is left unchanged
        // meanwhile.
        if (locations == null) {
            configUseCase.config();
        } else {
            findOrCreate(ILocationView.LocationsViewState.class).setLocations(locations).apply();
        }
    }

}
