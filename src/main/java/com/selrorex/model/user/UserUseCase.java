/*
 * Holds one account, read from the local repository at construction, and refreshes it on request
 * from the remote repository, saving each new copy locally before telling observers. Observers
 * hear a successful fetch or a timer change through onUser and a failed fetch through onUserError.
 * A fetch replaces the held user object, while enableTimer changes it in place, so a reference
 * taken from getUser can go stale after a fetch.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.repository.ResponseCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the account in the local repository and refreshes it from the remote one.
 */
public abstract class UserUseCase<LR extends IUserLocalRepository, RR extends IUserRemoteRepository> implements IUserUseCase {
    protected final LR localRepository;
    protected final RR remoteRepository;
    protected User user;
    /**
     * A LinkedHashSet, so registering the same observer twice keeps one entry and notifications
     * follow registration order.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();

    public UserUseCase(@NonNull User user, @NonNull LR localRepository, @NonNull RR remoteRepository) {
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
        // The account starts as whatever the local repository returns for the given user, which
        // need not be the argument itself.
        this.user = localRepository.getUser(user);
    }

    @NonNull
    @Override
    public final IUser getUser() {
        return user;
    }

    @Override
    public final void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public final void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Override
    public final void user() {
        remoteRepository.user(new ResponseCallback<User>() {
            @Override
            public void onSuccess(@NonNull User response) {
                // Compared before the assignment below; after it both sides would be the response
                // and the flag would always be false.
                boolean typeChanged = response.getType() != user.getType();
                user = response;
                localRepository.setUser(response);
                onUser(typeChanged);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // On failure the held user and the local copy are left as they were.
                throwable.printStackTrace();
                for (Observer observer : observers) {
                    observer.onUserError(throwable);
                }
            }
        });
    }

    @Override
    public final void refer(@NonNull String referrer) {
        // Only a failure is acted on, and only by printing it; observers hear nothing from refer
        // either way.
        remoteRepository.refer(referrer, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer code) {
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Observers hear only a change of the timer.
     */
    @Override
    public final void enableTimer(boolean enable) {
        // Equal values return early, so a repeated call neither writes to the local repository nor
        // notifies observers.
        if (user.isTimerEnabled() != enable) {
            user.setTimerEnabled(enable);
            localRepository.setUser(user);
            // False because only the timer flag changed here, not the account type.
            onUser(false);
        }
    }

    private void onUser(boolean typeChanged) {
        for (Observer observer : observers) {
            observer.onUserSuccess(user, typeChanged);
        }
    }
}
