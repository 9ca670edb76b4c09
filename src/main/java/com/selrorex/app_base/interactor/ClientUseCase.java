/*
 * Runs one OpenVPN session for the app: it stores the user, config, location and protocol, builds
 * a temporary VpnProfile from them, and turns engine state reports into a Status that it pushes to
 * registered observers. The constructor registers an engine state listener and binds
 * FreeVpnService, whose binder is later used to stop sessions. connect validates credentials and
 * location, asks VpnSupportActivity to prepare, and onVpnPrepared launches the engine with the
 * profile. user must be set before connect, protocol or any timer call, and config before a timer
 * starts, because those paths dereference both without checks.
 */
package com.selrorex.app_base.interactor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.error.ConnectionError;
import com.selrorex.app_base.error.Error;
import com.selrorex.app_base.error.ProfileError;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_base.model.Status;
import com.selrorex.app_base.service.FreeVpnService;
import com.selrorex.app_base.utils.LoggerUtils;
import com.selrorex.app_base.view.VpnSupportActivity;
import com.selrorex.model.VpnType;
import com.selrorex.model.user.IUser;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ClientUseCase implements IClientUseCase, VpnSupportActivity.PrepareCallback {
    private final Context context;
    private final Delegate delegate;
    /**
     * LinkedHashSet notifies observers in registration order and ignores a second registration of
     * the same observer.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();
    private final Set<TimerListener> timerListeners = new LinkedHashSet<>();
    /**
     * Starts as DISCONNECTED and changes only through onUpdateStatus and onError.
     */
    @NonNull
    private Status status;
    /**
     * Set only by onError and cleared on every real status change; while non-null, a not-connected
     * report from the engine is ignored.
     */
    @Nullable
    private Error error;
    /**
     * Null until the service connects and again after it disconnects; disconnect falls back to
     * onDisconnected while it is null.
     */
    @Nullable
    private FreeVpnService.FreeVpnBinder freeVpnBinder;
    /**
     * Built only by updateProfileType, so it stays null until user is called with a type change,
     * or after a config parse failure.
     */
    @Nullable
    private VpnProfile profile;
    private ILocation location;
    private Protocol protocol;
    private IConfig config;
    private IUser user;
    /**
     * Non-null only while a countdown is running; stopping or finishing the countdown sets it back
     * to null.
     */
    private Timer timer;

    public ClientUseCase(@NonNull Delegate delegate, @NonNull Context context) {
        this.delegate = delegate;
        this.context = context;
        status = Status.DISCONNECTED;
        // Engine state reaches this object only through this listener.
        VpnStatus.addStateListener(new ClientStateListener());
        Intent intent = new Intent(context, FreeVpnService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives asynchronously in
        // onServiceConnected.
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                freeVpnBinder = (FreeVpnService.FreeVpnBinder) service;
                freeVpnBinder.delegate(delegate);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                freeVpnBinder = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void config(@NonNull IConfig config) {
        this.config = config;
    }

    @Override
    public void user(@NonNull IUser user, boolean isTypeChanged) {
        this.user = user;
        // The new user may have gained or lost the timer, so the countdown is re-evaluated, but
        // only for a live session.
        if (Status.CONNECTED == status) {
            enableTimer(user.isTimerEnabled());
        }
        // A type change rebuilds the profile, so any running or starting session is dropped and
        // observers see DISCONNECTED.
        if (isTypeChanged) {
            updateProfileType(user.getType());
            if (Status.CONNECTED == status || Status.CONNECTING == status) {
                disconnect();
            } else {
                // From ERROR this clears the error and reports DISCONNECTED; from DISCONNECTED no
                // observer is called, because the status does not change.
                onDisconnected();
            }
        }
    }

    @Override
    public void location(@Nullable ILocation location) {
        this.location = location;
        // Only the profile is patched, so a running session keeps its server until the next
        // connect.
        updateProfileLocation(location);
    }

    @Override
    public void protocol(@NonNull Protocol protocol) {
        this.protocol = protocol;
        updateProfileProtocol(protocol);
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void connect() {
        // Repeated calls while a session is up or starting are ignored.
        if (Status.CONNECTED == status || Status.CONNECTING == status) {
            return;
        }
        // Problems are collected as bit flags, so one ProfileError reports bad credentials and a
        // missing location together; zero means none.
        int error = ProfileError.credentials(user.getUsername(), user.getPassword());
        if (location == null) {
            error |= ProfileError.MISSING_LOCATION;
        }
        if (error != 0) {
            onError(new ProfileError(error));
        } else {
            // prepare answers through onVpnPrepared or onVpnInterrupted on this object.
            VpnSupportActivity.prepare(context, this);
        }
    }

    @Override
    public void disconnect() {
        if (Status.DISCONNECTED == status || Status.ERROR == status) {
            return;
        }
        if (freeVpnBinder != null) {
            // With a binder the status changes later, when the engine reports not-connected.
            freeVpnBinder.disconnect();
        } else {
            onDisconnected();
        }
    }

    @NonNull
    @Override
    public Status status() {
        return status;
    }

    @Nullable
    @Override
    public Error error() {
        return error;
    }

    @Override
    public void addTimerListener(@NonNull TimerListener listener) {
        timerListeners.add(listener);
    }

    @Override
    public void removeTimerListener(@NonNull TimerListener listener) {
        timerListeners.remove(listener);
    }

    @Override
    public void enableTimer(boolean enable) {
        // Only FREE users ever get a countdown, but any user's stop ends one, so a countdown left
        // from before an upgrade stops too. Calls are idempotent, so a running timer is never
        // restarted here.
        if (VpnType.FREE == user.getType() || !enable) {
            if (enable) {
                if (timer == null) {
                    // Durations come from config, so config must be set before a FREE user's timer
                    // is enabled.
                    timer = new Timer(config.getFreeSessionDurationMillis(), config.getFreeSessionWarningMillis());
                    timer.start();
                }
            } else {
                if (timer != null) {
                    timer.stop();
                    timer = null;
                }
            }
        }
    }

    @Override
    public void renewTimer() {
        if (timer != null) {
            // Restarts the countdown from its full duration and closes any warning notification.
            timer.renew();
        }
    }

    @Override
    public long timerLeftTimeMillis() {
        // Also 0 before the first tick, because leftTimeMillis starts at 0.
        return timer != null ? timer.leftTimeMillis : 0;
    }

    @Override
    public void onVpnPrepared() {
        // With no profile, nothing happens and the status stays as it was.
        if (profile != null) {
            // The String overload sets CONNECTING and sends this text to observers.
            onUpdateStatus("Connecting");
            // Credentials are copied at launch, so a later user change affects only the next
            // connection.
            profile.mUsername = user.getUsername();
            profile.mPassword = user.getPassword();
            VPNLaunchHelper.startOpenVpn(profile, context, FreeVpnService.class);
        }
    }

    @Override
    public void onVpnInterrupted() {
        // From DISCONNECTED this notifies nobody; from any other state it reports DISCONNECTED.
        onUpdateStatus(Status.DISCONNECTED);
    }

    /**
     * Rebuilds the profile from the delegate's config file and names it after the type. Its
     * connections are dropped and then re-added for the stored location, which also reapplies the
     * stored protocol. Any exception leaves the profile null, and ProfileManager receives the
     * result either way.
     */
    private void updateProfileType(@NonNull VpnType type) {
        try {
            ConfigParser cp = new ConfigParser();
            cp.parseConfig(delegate.openConfig());
            profile = cp.convertProfile();
            profile.mName = type.name();
            profile.mConnections = null; // remove locations
            updateProfileLocation(location);
        } catch (Exception e) {
            profile = null;
            e.printStackTrace();
        }
        ProfileManager.setTemporaryProfile(profile);
    }

    /**
     * A null location removes all connections. Otherwise a single Connection is created only if
     * none exists, the protocol is applied on creation, and slot 0 always gets the location's DNS
     * name.
     */
    private void updateProfileLocation(@Nullable ILocation location) {
        if (profile != null) {
            if (location == null) {
                profile.mConnections = null;
            } else {
                if (profile.mConnections == null) {
                    profile.mConnections = new Connection[]{new Connection()};
                    if (protocol != null) {
                        updateProfileProtocol(protocol);
                    }
                }
                profile.mConnections[0].mServerName = location.dns();
            }
        }
    }

    /**
     * FREE users are forced to UDP, but the protocol field keeps the requested value. Example: a
     * FREE user picks TCP and gets UDP; after a change to another type, updateProfileType rebuilds
     * the connection and TCP is applied.
     */
    private void updateProfileProtocol(@NonNull Protocol protocol) {
        if (profile != null && profile.mConnections != null) {
            if (VpnType.FREE == user.getType()) {
                protocol = Protocol.UDP;
            }
            switch (protocol) {
                case TCP:
                    profile.mConnections[0].mUseUdp = false;
                    profile.mConnections[0].mServerPort = delegate.getTCPServerPort();
                    break;
                case UDP:
                // Any other Protocol value also gets UDP.
                default:
                    profile.mConnections[0].mUseUdp = true;
                    profile.mConnections[0].mServerPort = delegate.getUDPServerPort();
                    break;
            }
        }
    }

    /**
     * CONNECTING sends nothing here, because progress goes through the String overload of
     * onUpdateStatus; ERROR with a null error also sends nothing.
     */
    private void onStatus(@NonNull Observer observer) {
        switch (status) {
            case DISCONNECTED:
                observer.onClientConnected(false);
                break;
            case CONNECTED:
                observer.onClientConnected(true);
                break;
            case ERROR:
                if (error != null) {
                    observer.onClientError(error);
                }
                break;
            default:
                break;
        }
    }

    private void onUpdateStatus(@NonNull Status status) {
        // An equal status notifies nobody, which drops repeated engine reports; the error is
        // cleared only on a real change.
        if (!this.status.equals(status)) {
            this.status = status;
            error = null;
            for (Observer observer : observers) {
                onStatus(observer);
            }
        }
    }

    /**
     * Unlike the enum overload, this notifies on every call, so each engine progress message
     * reaches observers.
     */
    private void onUpdateStatus(@NonNull String status) {
        this.status = Status.CONNECTING;
        this.error = null;
        for (Observer observer : observers) {
            observer.onClientConnecting(status);
        }
    }

    /**
     * Stops the countdown first and always broadcasts, even when the status is already ERROR.
     */
    private void onError(@NonNull Error error) {
        enableTimer(false);
        this.status = Status.ERROR;
        this.error = error;
        for (Observer observer : observers) {
            onStatus(observer);
        }
    }

    private void onConnected() {
        // The countdown starts before observers hear CONNECTED.
        enableTimer(user.isTimerEnabled());
        onUpdateStatus(Status.CONNECTED);
    }

    private void onDisconnected() {
        enableTimer(false);
        onUpdateStatus(Status.DISCONNECTED);
    }

    /**
     * Reposts each engine report through a Handler on the main Looper, so the use case's state
     * changes happen on the main thread.
     */
    final class ClientStateListener implements VpnStatus.StateListener {
        private static final int WHAT_CONNECTING = 1;
        private static final int WHAT_AUTHENTICATION_FAILED = 2;
        private static final int WHAT_CONNECTED = 3;
        private static final int WHAT_DISCONNECTED = 4;

        private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean result = false;
                switch (msg.what) {
                    case WHAT_CONNECTING:
                        result = true;
                        ClientUseCase.this.onUpdateStatus((String) msg.obj);
                        break;
                    case WHAT_AUTHENTICATION_FAILED:
                        result = true;
                        // An authentication failure becomes an ERROR through onError, which also
                        // stops the countdown.
                        ClientUseCase.this.onError(new ConnectionError(1));
                        break;
                    case WHAT_CONNECTED:
                        result = true;
                        ClientUseCase.this.onConnected();
                        break;
                    case WHAT_DISCONNECTED:
                        result = true;
                        // After an authentication failure or an expired countdown, the following
                        // not-connected report is skipped, so observers keep seeing the error
                        // instead of DISCONNECTED.
                        if (ClientUseCase.this.error == null) {
                            ClientUseCase.this.onDisconnected();
                        }
                        break;
                }
                return result;
            }
        });

        @Override
        public void updateState(String state, String logmessage, int localizedResId, VpnStatus.ConnectionStatus level) {
            LoggerUtils.debug(state + "<" + level + ">: " + context.getString(localizedResId) + " / " + logmessage);
            // Levels not listed here are only logged.
            switch (level) {
                case LEVEL_START:
                case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                case LEVEL_CONNECTING_SERVER_REPLIED:
                    // The localized text travels as msg.obj and is cast back to String in
                    // handleMessage.
                    handler.sendMessage(handler.obtainMessage(WHAT_CONNECTING, context.getString(localizedResId)));
                    break;
                case LEVEL_CONNECTED:
                    handler.sendEmptyMessage(WHAT_CONNECTED);
                    break;
                case LEVEL_AUTH_FAILED:
                    handler.sendEmptyMessage(WHAT_AUTHENTICATION_FAILED);
                    break;
                case LEVEL_NOTCONNECTED:
                    handler.sendEmptyMessage(WHAT_DISCONNECTED);
                    break;
            }
        }
    }

    /**
     * Free-session countdown that ticks every 1000 ms and shows the warning notification once,
     * when the remaining time first drops to warningMillis or less.
     */
    final class Timer extends CountDownTimer {
        private final long millisInFuture;
        private final long warningMillis;
        private long leftTimeMillis;
        private boolean warning;

        Timer(final long millisInFuture, long warningMillis) {
            super(millisInFuture, 1000);
            this.millisInFuture = millisInFuture;
            this.warningMillis = warningMillis;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            leftTimeMillis = millisUntilFinished;
            for (TimerListener listener : timerListeners) {
                listener.onTimerTick(leftTimeMillis);
            }
            // The warning flag limits the notification to one per run; stop and onFinish reset it.
            if (millisUntilFinished <= warningMillis && !warning) {
                warning = true;
                delegate.showFreeSessionWarningNotification(warningMillis);
            }
        }

        @Override
        public void onFinish() {
            // onError runs first: it stops this timer, clears the field, and sets ERROR, so the
            // engine's later not-connected report is ignored. The error carries the full session
            // duration.
            ClientUseCase.this.onError(new ConnectionError(2, millisInFuture));
            if (freeVpnBinder != null) {
                freeVpnBinder.disconnect();
            }
            leftTimeMillis = 0;
            warning = false;
            delegate.closeFreeSessionWarningNotification();
            delegate.showMainView();
        }

        public void renew() {
            // Cancelling and starting again runs the full duration; stop has closed the warning,
            // so it can show again.
            stop();
            start();
        }

        public void stop() {
            // leftTimeMillis keeps its last tick value after cancelling.
            cancel();
            if (warning) {
                warning = false;
                delegate.closeFreeSessionWarningNotification();
            }
        }
    }
}
