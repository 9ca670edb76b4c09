/*
 * Runs the user use cases and their remote repositories against a local VpnServer stub, with real
 * encryption through Crypt; the stub is started before each test and stopped after it. Observer
 * answers land in a shared blocking queue, either as an Object[] of user and typeChanged or as a
 * Throwable. The await helper idles the Robolectric main looper while it polls that queue. The
 * tests cover three cases: the install timer turning off once referred installs reach the server's
 * total, premium status following only a purchased subscription, and the server refusing requests
 * that were not encrypted by Crypt.
 */
package com.selrorex.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.Crypt;
import com.selrorex.app_base.crypt.ICrypt;
import com.selrorex.app_base.model.IPurchase;
import com.selrorex.app_base.model.ITimer;
import com.selrorex.app_base.repository.ResponseCallback;
import com.selrorex.model.VpnType;
import com.selrorex.stubs.server.VpnServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserUseCaseServerTest {
    private static final String APP = "com.selrorex.app";

    /**
     * The same Crypt instance is given to the server and to the repositories, so both ends agree
     * on the body format.
     */
    private final Crypt crypt = new Crypt(APP);
    private final VpnServer server = new VpnServer(crypt);
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each item is one observer callback, taken in order by next(). A leftover answer would shift
     * every later assertion.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private final IUserUseCase.Observer observer = new IUserUseCase.Observer() {
        @Override
        public void onUserSuccess(@NonNull IUser user, boolean typeChanged) {
            answers.add(new Object[]{user, typeChanged});
        }

        @Override
        public void onUserError(@NonNull Throwable throwable) {
            answers.add(throwable);
        }
    };
    private String url;

    @Before
    public void setUp() throws Exception {
        // start returns the base URL that each repository is pointed at with setDomain.
        url = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void referredInstallsReachingTheTotalTurnTheTimerOff() throws Exception {
        // With a total of 2, two referred installs are enough to turn the timer off. Before that,
        // the new user must have the timer on.
        server.setInstallsTotal(2);
        UserUseCaseV01 first = v01("device-1");
        first.register(observer);
        first.user();
        IUser user = (IUser) ((Object[]) next())[0];
        assertNotNull(user.getUsername());
        assertTrue(user.isTimerEnabled());

        // Each refer comes from a separate use case with its own device id and credits device-1.
        v01("device-2").refer("device-1");
        ITimer timer = installs(first, 1);
        assertTrue(timer.enabled());
        assertEquals(2, timer.installs().total());

        v01("device-3").refer("device-1");
        // The second install reaches the total, so the timer answer is off. The use case's cached
        // user reflects this without another user() call.
        assertFalse(installs(first, 2).enabled());
        assertFalse(first.getUser().isTimerEnabled());
        // Drops any answers queued so far, so the next() below reads the answer to this user()
        // call; that answer must also have the timer off.
        answers.clear();
        first.user();
        assertFalse(((IUser) ((Object[]) next())[0]).isTimerEnabled());
    }

    @Test
    public void onlyAPurchasedSubscriptionMakesTheUserPremium() throws Exception {
        UserRemoteRepositoryV02_01 remote = new UserRemoteRepositoryV02_01(APP, "device-1", "", "android", crypt);
        remote.setDomain(url);
        UserUseCaseV02 useCase = new UserUseCaseV02(new User(), new UserLocalRepository(context), remote);
        useCase.register(observer);
        useCase.user();
        // Discards the first user answer; only the answers to the subscription calls are checked.
        next();

        useCase.subscription(new IPurchase[]{new Purchase(false)});
        // An unpurchased subscription leaves the user FREE and reports no type change.
        Object[] free = (Object[]) next();
        assertEquals(VpnType.FREE, ((IUser) free[0]).getType());
        assertFalse((Boolean) free[1]);

        useCase.subscription(new IPurchase[]{new Purchase(true)});
        // A purchased subscription makes the user PREMIUM, and typeChanged is true because the
        // type moved from FREE.
        Object[] premium = (Object[]) next();
        assertEquals(VpnType.PREMIUM, ((IUser) premium[0]).getType());
        assertTrue((Boolean) premium[1]);
    }

    @Test
    public void theServerRefusesABodyThatIsNotTheCryptsOwn() throws Exception {
        // Passes strings through unchanged, so requests reach the server unencrypted.
        ICrypt plain = new ICrypt() {
            @NonNull
            @Override
            public String encrypt(@NonNull String value) {
                return value;
            }

            @NonNull
            @Override
            public String decrypt(@NonNull String value) {
                return value;
            }
        };
        UserRemoteRepositoryV01 remote = new UserRemoteRepositoryV01(APP, "device-1", "", "android", plain);
        remote.setDomain(url);
        UserUseCaseV01 useCase = new UserUseCaseV01(new User(), new UserLocalRepository(context), remote);
        useCase.register(observer);
        useCase.user();
        // The user request fails and reaches the observer as a Throwable.
        assertTrue(next() instanceof Throwable);

        BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        // refer reports a status code through onSuccess even when the server refuses the request;
        // the expected code here is 400.
        remote.refer("device-1", new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer code) {
                codes.add(code);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
            }
        });
        assertEquals(400, (int) await(codes));
    }

    @NonNull
    private UserUseCaseV01 v01(@NonNull String deviceId) {
        UserRemoteRepositoryV01 remote = new UserRemoteRepositoryV01(APP, deviceId, "", "android", crypt);
        remote.setDomain(url);
        return new UserUseCaseV01(new User(), new UserLocalRepository(context), remote);
    }

    /**
     * Asks for the timer until the server has counted the given installs (a refer is not awaited).
     */
    @NonNull
    private ITimer installs(@NonNull UserUseCaseV01 useCase, int current) throws InterruptedException {
        // Up to 50 rounds, each with a fresh queue, so a late answer from an earlier round cannot
        // be read as this round's answer. Errors are dropped, so a failed round ends in await's
        // own AssertionError.
        for (int i = 0; i < 50; i++) {
            BlockingQueue<ITimer> timers = new LinkedBlockingQueue<>();
            useCase.timer(new ResponseCallback<ITimer>() {
                @Override
                public void onSuccess(@NonNull ITimer timer) {
                    timers.add(timer);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                }
            });
            ITimer timer = await(timers);
            if (timer.installs().current() == current) {
                return timer;
            }
        }
        throw new AssertionError("No install counted");
    }

    @NonNull
    private Object next() throws InterruptedException {
        return await(answers);
    }

    /**
     * Retrofit hands its answers to the main looper, so the test runs it while it waits.
     */
    @NonNull
    private static <T> T await(@NonNull BlockingQueue<T> queue) throws InterruptedException {
        // At most 1000 rounds, each an idle plus a 10 ms poll, which is roughly ten seconds of
        // waiting before the test fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T answer = queue.poll(10, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        throw new AssertionError("No answer");
    }

    /**
     * Only purchased varies; the id, token and payload are fixed, so the two subscription calls
     * differ in purchase state alone.
     */
    private static final class Purchase implements IPurchase {
        private final boolean purchased;

        Purchase(boolean purchased) {
            this.purchased = purchased;
        }

        @Override
        public String getId() {
            return "premium_monthly";
        }

        @Override
        public boolean isPurchased() {
            return purchased;
        }

        @Override
        public String getToken() {
            return "token";
        }

        @Override
        public String getPayload() {
            return "payload";
        }
    }
}
