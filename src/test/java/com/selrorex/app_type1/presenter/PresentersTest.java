/*
 * Unit tests for the type1 presenters, run on plain JUnit. The router, event, client, config and
 * user use cases are Mockito mocks, and ApplicationUseCase is a real instance over a mocked
 * repository. Each test builds a presenter and drives its lifecycle (create, attachView,
 * detachView, destroy) and its client or callback events by hand. It then verifies which view and
 * router methods were called and how often. JUnit makes a new instance per test, so the mocks, the
 * Config and the NONE rating set in the initializer start fresh in every test.
 */
package com.selrorex.app_type1.presenter;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app_base.data.Config;
import com.selrorex.app_base.data.Installs;
import com.selrorex.app_base.data.Location;
import com.selrorex.app_base.data.Timer;
import com.selrorex.app_base.error.ConnectionError;
import com.selrorex.app_base.interactor.ApplicationUseCase;
import com.selrorex.app_base.interactor.IAdsUseCase;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.ITimer;
import com.selrorex.app_base.model.Rate;
import com.selrorex.app_base.model.Status;
import com.selrorex.app_base.repository.IApplicationRepository;
import com.selrorex.app_base.repository.ResponseCallback;
import com.selrorex.app_type1.view.ILocationView;
import com.selrorex.app_type1.view.IMainFreeView;
import com.selrorex.app_type1.view.IRateView;
import com.selrorex.app_type1.view.IRemoveTimerView;
import com.selrorex.app_type1.view.IVpnStateView;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.IUserUseCaseV01;
import com.selrorex.model.user.User;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

@SuppressWarnings("unchecked")
public class PresentersTest {

    private final IViewRouter router = mock(IViewRouter.class);
    private final IEventUseCase events = mock(IEventUseCase.class);
    private final IClientUseCase client = mock(IClientUseCase.class);
    private final IConfigUseCase<IConfig> configUseCase = mock(IConfigUseCase.class);
    private final IUserUseCase userUseCase = mock(IUserUseCase.class);
    /**
     * A real use case, so a rating set on it is seen by every presenter built later in the same
     * test. "link" is the first value the remove-timer view is expected to receive.
     */
    private final ApplicationUseCase application = new ApplicationUseCase("link", mock(IApplicationRepository.class));
    private final Config config = new Config();

    {
        // Every presenter reads this same mutable Config, so tests can change limits and location
        // lists on it after the fixture is built.
        when(configUseCase.getConfig()).thenReturn(config);
        when(userUseCase.getUser()).thenReturn(new User());
        // Starts each test unrated; the location and rate tests depend on this.
        application.rate(Rate.NONE);
    }

    /**
     * Builds one Location per name, with its dns set to the name plus a fixed suffix, so lists
     * built from different names differ by content.
     */
    private static ILocation[] locations(String... names) {
        ILocation[] result = new ILocation[names.length];
        for (int i = 0; i < names.length; i++) {
            Location location = new Location();
            location.name(names[i]);
            location.dns(names[i] + ".vpn.example");
            result[i] = location;
        }
        return result;
    }

    @Test
    public void vpnStatePresenterTurnsClientStatesIntoViewStates() {
        // The client is already connected when the presenter is created, so attaching a view must
        // report this at once as onVpnConnected(true).
        when(client.status()).thenReturn(Status.CONNECTED);
        VpnStatePresenter presenter = new VpnStatePresenter(client);
        presenter.create();
        IVpnStateView view = mock(IVpnStateView.class);
        presenter.attachView(view);
        verify(view).onVpnConnected(true);

        presenter.onClientConnecting("Connecting");
        verify(view).onVpnConnecting("Connecting");
        ConnectionError error = new ConnectionError(2, 1000);
        presenter.onClientError(error);
        verify(view).onVpnError(error);

        // A view attached after the error must get only the most recent state, the error, and
        // never the earlier connected state.
        IVpnStateView late = mock(IVpnStateView.class);
        presenter.attachView(late);
        verify(late).onVpnError(error);
        verify(late, never()).onVpnConnected(any(Boolean.class));
    }

    @Test
    public void resetTimerRenewsWithinTheConfigLimitsAndOpensRemoveTimerPastThem() {
        // With a limit of two, the first two resets renew the client timer. The third reset renews
        // nothing and instead opens the remove-timer view with a null argument.
        config.setSessionResetTimerMaxCount(2);
        MainFreePresenter<IConfig, IConfigUseCase<IConfig>, IUserUseCase> presenter = new MainFreePresenter<>(router,
                mock(IVpnStatePresenter.class), mock(IAdsUseCase.class), mock(IAnalyticsUseCase.class), events,
                application, configUseCase, userUseCase, client);
        presenter.create();
        presenter.onClientConnected(true);
        presenter.resetTimer();
        presenter.resetTimer();
        verify(client, times(2)).renewTimer();
        verify(router, never()).openView(eq(IRemoveTimerView.class), any());
        presenter.resetTimer();
        verify(client, times(2)).renewTimer();
        verify(router).openView(IRemoveTimerView.class, null);

        // An interval of 60000 ms is set and the client reconnects. The fourth reset still does
        // not renew and opens the remove-timer view a second time, so the earlier resets keep
        // counting against the limit.
        config.setSessionResetTimerIntervalMillis(60000);
        presenter.onClientConnected(true);
        presenter.resetTimer();
        verify(client, times(2)).renewTimer();
        verify(router, times(2)).openView(IRemoveTimerView.class, null);
    }

    @Test
    public void locationPresenterUnlocksTheFullListAfterThreeUnratedClicksOrARating() {
        ILocation[] free = locations("US");
        ILocation[] full = locations("US", "DE");
        config.setFreeLocations(free);
        config.setFullLocations(full);
        LocationPresenter<IConfig, IConfigUseCase<IConfig>, IUserUseCase> presenter =
                new LocationPresenter<>(router, events, application, configUseCase, userUseCase);
        presenter.create();
        ILocationView view = mock(ILocationView.class);
        presenter.attachView(view);
        // While unrated, the free list is shown first, together with the add-more button.
        verify(view).showLocationList(free, null);
        verify(view).showAddMoreLocations(true);

        // Each unrated click opens the rate view. Only the third click also shows the full list,
        // which gives three rate-view openings in all.
        presenter.addMoreLocations();
        presenter.addMoreLocations();
        verify(view, never()).showLocationList(full, null);
        presenter.addMoreLocations();
        verify(view).showLocationList(full, null);
        verify(router, times(3)).openView(IRateView.class, null);

        // Rating YES on the shared ApplicationUseCase lets a new presenter show the full list on
        // its first click. The rate view is not opened again, so its count stays at three.
        application.rate(Rate.YES);
        LocationPresenter<IConfig, IConfigUseCase<IConfig>, IUserUseCase> rated =
                new LocationPresenter<>(router, events, application, configUseCase, userUseCase);
        rated.create();
        ILocationView next = mock(ILocationView.class);
        rated.attachView(next);
        verify(next).showLocationList(free, null);
        rated.addMoreLocations();
        verify(next).showLocationList(full, null);
        verify(router, times(3)).openView(IRateView.class, null);
    }

    @Test
    public void ratePresenterNeverOverwritesYes() {
        // The calls run later, rate, later, rate. Once YES is chosen, the following later and rate
        // calls send no further events, so each event is counted once and the rating stays YES.
        RatePresenter presenter = new RatePresenter(events, application);
        presenter.later();
        presenter.rate();
        presenter.later();
        presenter.rate();
        verify(events, times(1)).event(IEvent.Name.RATE_YES_SELECTED);
        verify(events, times(1)).event(IEvent.Name.RATE_LATER_SELECTED);
        org.junit.Assert.assertEquals(Rate.YES, application.rate());
    }

    /**
     * A timer that is on, with total 3 and current 1 installs. The view is expected to receive
     * these as the second and third arguments of showContent, after the link.
     */
    private static Timer timer() {
        Installs installs = new Installs();
        installs.total(3);
        installs.current(1);
        Timer timer = new Timer();
        timer.enabled(true);
        timer.installs(installs);
        return timer;
    }

    @Test
    public void removeTimerPresenterKeepsATimerThatArrivesWithNoView() {
        IUserUseCaseV01 user = mock(IUserUseCaseV01.class);
        RemoveTimerPresenter<IUserUseCaseV01> presenter = new RemoveTimerPresenter<>(router, events, application, user);
        presenter.create();
        // create() alone sends the timer request; the captor keeps its callback so the test can
        // answer it by hand.
        ArgumentCaptor<ResponseCallback<ITimer>> callback = ArgumentCaptor.forClass(ResponseCallback.class);
        verify(user).timer(callback.capture());
        Timer timer = timer();
        // The answer arrives while no view is attached. A view attached later must show the
        // content straight away, without any loading state.
        callback.getValue().onSuccess(timer);

        IRemoveTimerView view = mock(IRemoveTimerView.class);
        presenter.attachView(view);
        verify(view).showContent("link", 3, 1);
        verify(view, never()).showLoading();

        // A later answer with the timer turned off closes the attached view.
        timer.enabled(false);
        callback.getValue().onSuccess(timer);
        verify(view).close();
    }

    @Test
    public void removeTimerPresenterGivesAViewThatAttachesAgainTheTimerOrTheFailure() {
        IUserUseCaseV01 user = mock(IUserUseCaseV01.class);
        RemoveTimerPresenter<IUserUseCaseV01> presenter = new RemoveTimerPresenter<>(router, events, application, user);
        presenter.create();
        IRemoveTimerView view = mock(IRemoveTimerView.class);
        // Attached before any answer arrives.
        presenter.attachView(view);
        ArgumentCaptor<ResponseCallback<ITimer>> callback = ArgumentCaptor.forClass(ResponseCallback.class);
        verify(user).timer(callback.capture());
        callback.getValue().onSuccess(timer());
        presenter.detachView(view);
        // Re-attaching after a detach shows the kept timer again, which makes two showContent
        // calls.
        presenter.attachView(view);
        verify(view, times(2)).showContent("link", 3, 1);

        // Opened again, the request fails while the view is away; the view closes when it comes.
        presenter.detachView(view);
        presenter.destroy();
        presenter.create();
        // destroy followed by create sends a second timer request. The captor now holds both
        // callbacks, and getValue returns the latest one.
        verify(user, times(2)).timer(callback.capture());
        callback.getValue().onError(new java.io.IOException("no reply"));
        presenter.attachView(view);
        verify(view).close();
        // Loading is shown only once across the whole test, so the attach after the failure closes
        // the view without showing loading.
        verify(view, times(1)).showLoading();
    }
}
