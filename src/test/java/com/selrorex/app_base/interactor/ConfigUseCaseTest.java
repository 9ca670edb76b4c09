/*
 * Checks config loading through ConfigUseCase and its V001 variant against a VpnServer that
 * answers with Crypt-encrypted bodies and is started fresh for each test. Each test wires a use
 * case from a default config, a local repository on the Robolectric application and a remote
 * repository. It registers an Observer, calls config(), and waits while running the main looper
 * until the single success or error arrives. The tests cover the served content and the reload
 * interval, an unreachable stored domain, and the V001 analytics id.
 */
package com.selrorex.app_base.interactor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.Crypt;
import com.selrorex.app_base.data.Config;
import com.selrorex.app_base.data.ConfigV001;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfigEntity;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.IInterstitialAction;
import com.selrorex.app_base.model.IConfigV001;
import com.selrorex.app_base.repository.ConfigLocalRepository;
import com.selrorex.app_base.repository.ConfigLocalRepositoryV001;
import com.selrorex.app_base.repository.ConfigRemoteRepository;
import com.selrorex.app_base.repository.ConfigRemoteRepositoryV001;
import com.selrorex.app_base.repository.IConfigRemoteRepository;
import com.selrorex.stubs.server.VpnServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ConfigUseCaseTest {
    private static final String APP = "com.selrorex.app";

    /**
     * The same Crypt serves the VpnServer and the remote repositories, so both sides use the same
     * app id.
     */
    private final Crypt crypt = new Crypt(APP);
    private final VpnServer server = new VpnServer(crypt);
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Base address returned by server.start(), used as the only domain in the defaults.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        url = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsStoresAndKeepsTheServedConfigWithinItsInterval() throws Exception {
        ConfigRemoteRepository remote = new ConfigRemoteRepository(APP, "device-1", crypt);
        AtomicInteger loads = new AtomicInteger();
        // Wraps the real remote repository to count how many loads are requested.
        IConfigRemoteRepository<IConfig, IConfigEntity<IConfig>> counted = (domain, cb) -> {
            loads.incrementAndGet();
            remote.config(domain, cb);
        };
        ConfigUseCase useCase = new ConfigUseCase(defaults(url), new ConfigLocalRepository(context), counted);
        Observer<IConfig> observer = new Observer<>(useCase);
        useCase.config();

        IConfig served = observer.await();
        // The served config names the server's own address as its domain and as the user service
        // domain.
        assertArrayEquals(new String[]{url}, served.getDomains());
        assertEquals(url, served.getUserServiceDomain());
        assertNull(served.getFreeLocations()[0].name());
        assertEquals(7, served.getFullLocations().length);
        assertEquals(IEvent.Name.SHOW_SETTINGS_VIEW, served.getEvents()[0].name());
        assertTrue(served.getEvents()[0].actions()[0] instanceof IInterstitialAction);
        assertEquals(3, served.getSessionResetTimerMaxCount());
        assertArrayEquals(new String[]{"remove_timer"}, served.getPurchases().getRemoveTimerIds());

        // A second config() on the same use case, and a first one on a new use case over the same
        // storage, both fall within the stored config's interval. The count therefore stays at 1,
        // and the new use case reads the three free locations from storage.
        useCase.config();
        ConfigUseCase next = new ConfigUseCase(defaults(url), new ConfigLocalRepository(context), counted);
        next.config();
        assertEquals(1, loads.get());
        assertEquals(3, next.getConfig().getFreeLocations().length);
    }

    @Test
    public void anUnreachableServerKeepsTheStoredConfigAndTellsTheError() throws Exception {
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so requests to it are refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        Config stored = defaults("http://127.0.0.1:" + socket.getLocalPort() + "/");
        stored.setWhatIsMyIpUrl("https://stored.vpn.example/");
        ConfigLocalRepository local = new ConfigLocalRepository(context);
        // The stored config points at that closed port while the defaults point at the live
        // server. The IOException shows that the stored domain is the one requested.
        local.setConfig(stored);

        ConfigUseCase useCase = new ConfigUseCase(defaults(url), local, new ConfigRemoteRepository(APP, "device-1", crypt));
        Observer<IConfig> observer = new Observer<>(useCase);
        useCase.config();

        assertTrue(observer.awaitError() instanceof java.io.IOException);
        // On failure the stored values remain, both in memory and in the local repository.
        assertEquals("https://stored.vpn.example/", useCase.getConfig().getWhatIsMyIpUrl());
        assertEquals("https://stored.vpn.example/", local.getConfig(defaults(url)).getWhatIsMyIpUrl());
    }

    @Test
    public void theAnalyticsIdOfV001ArrivesAndIsStored() throws Exception {
        // The V001 defaults carry only the live domain.
        ConfigV001 defaults = new ConfigV001();
        defaults.setDomains(new String[]{url});
        ConfigLocalRepositoryV001 local = new ConfigLocalRepositoryV001(context);
        ConfigUseCaseV001 useCase = new ConfigUseCaseV001(defaults, local, new ConfigRemoteRepositoryV001(APP, "device-1", crypt));
        Observer<IConfigV001> observer = new Observer<>(useCase);
        useCase.config();

        assertEquals("analytics-vpn-example", observer.await().getAnalyticsId());
        assertEquals("analytics-vpn-example", local.getConfig(defaults).getAnalyticsId());

        // A reply without an analytics id is stored as none, not read back as the default.
        defaults.setAnalyticsId("default-analytics");
        local.setConfig(new ConfigV001());
        assertNull(local.getConfig(defaults).getAnalyticsId());
    }

    /**
     * Builds a default config naming a single domain, with every other field left at Config's
     * defaults.
     */
    @NonNull
    private static Config defaults(@NonNull String domain) {
        Config config = new Config();
        config.setDomains(new String[]{domain});
        return config;
    }

    /**
     * Hears the use case's one answer, which comes on an OkHttp thread.
     */
    private static final class Observer<C extends IConfig> implements IConfigUseCase.Observer<C> {
        /**
         * Set to one count because the use case answers once, with either success or error.
         */
        private final CountDownLatch latch = new CountDownLatch(1);
        private final AtomicReference<C> config = new AtomicReference<>();
        private final AtomicReference<Throwable> error = new AtomicReference<>();

        Observer(@NonNull IConfigUseCase<C> useCase) {
            useCase.register(this);
        }

        @Override
        public void onConfigSuccess(@NonNull C config) {
            this.config.set(config);
            latch.countDown();
        }

        @Override
        public void onConfigError(@NonNull Throwable error) {
            this.error.set(error);
            latch.countDown();
        }

        /**
         * Fails unless the answer was a success, then returns the config.
         */
        C await() throws InterruptedException {
            awaitError();
            assertNull(error.get());
            return config.get();
        }

        /**
         * Retrofit hands its answers to the main looper, so the test runs it while it waits.
         */
        Throwable awaitError() throws InterruptedException {
            // Runs up to 1000 rounds of a 10 ms wait, about ten seconds in all, running queued
            // main-looper work between rounds. If the latch is still up after that, the assertion
            // below fails.
            for (int i = 0; i < 1000 && !latch.await(10, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, latch.getCount());
            return error.get();
        }
    }
}
