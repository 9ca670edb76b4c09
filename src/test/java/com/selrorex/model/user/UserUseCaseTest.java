/*
 * Checks UserUseCaseV01 against an in-memory remote that answers inside the call, so no looper
 * idling is needed. The fetched user must reach observers and must be readable by a new use case
 * over the same UserLocalRepository. enableTimer must notify observers, and repeating the same
 * value must not notify them again.
 */
package com.selrorex.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Timer;
import com.selrorex.app_base.repository.ResponseCallback;
import com.selrorex.model.VpnType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserUseCaseTest {

    /**
     * A remote side that answers a fixed account and never a timer.
     */
    private static final class Remote implements IUserRemoteRepositoryV01 {
        /**
         * Set by the test before user() is called; user() passes it straight to onSuccess.
         */
        User answer;

        @Override
        public void setDomain(@NonNull String domain) {
        }

        @Override
        public void user(@NonNull ResponseCallback<User> callback) {
            callback.onSuccess(answer);
        }

        @Override
        public void refer(@NonNull String referrer, @NonNull ResponseCallback<Integer> callback) {
        }

        @Override
        public void timer(@NonNull ResponseCallback<Timer> callback) {
        }
    }

    @Test
    public void userIsKeptAndEnableTimerTellsObservers() {
        Remote remote = new Remote();
        remote.answer = new User();
        remote.answer.setUsername("u1");
        remote.answer.setPassword("p1");
        remote.answer.setType(VpnType.PREMIUM);
        UserLocalRepository local = new UserLocalRepository(RuntimeEnvironment.getApplication());
        UserUseCaseV01 useCase = new UserUseCaseV01(new User(), local, remote);
        final List<String> heard = new ArrayList<>();
        useCase.register(new IUserUseCase.Observer() {
            @Override
            public void onUserSuccess(@NonNull IUser user, boolean typeChanged) {
                heard.add(user.getType() + " " + user.isTimerEnabled() + " " + typeChanged);
            }

            @Override
            public void onUserError(@NonNull Throwable throwable) {
                heard.add("error");
            }
        });
        // Before any fetch, the use case holds the FREE user it was built with.
        assertEquals(VpnType.FREE, useCase.getUser().getType());

        useCase.user();
        useCase.enableTimer(false);
        useCase.enableTimer(false);
        // The fetch reports PREMIUM with the timer on and typeChanged true, since the type moved
        // from FREE. The first enableTimer(false) reports the timer off with no type change. The
        // repeated call adds no entry.
        assertEquals(java.util.Arrays.asList("PREMIUM true true", "PREMIUM false false"), heard);

        // A fresh use case over the same local repository reads back the stored name, password and
        // type, and the timer that was turned off.
        IUser read = new UserUseCaseV01(new User(), local, remote).getUser();
        assertEquals("u1", read.getUsername());
        assertEquals("p1", read.getPassword());
        assertEquals(VpnType.PREMIUM, read.getType());
        assertFalse(read.isTimerEnabled());
    }
}
