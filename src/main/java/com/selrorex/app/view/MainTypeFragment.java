package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.Countries;
import com.selrorex.app.R;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app_base.error.ConnectionError;
import com.selrorex.app_base.error.ProfileError;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_type1.presenter.IMainTypePresenter;
import com.selrorex.app_type1.view.ILocationView;
import com.selrorex.app_type1.view.IMainTypeView;

import java.util.concurrent.TimeUnit;

/**
 * Shared part of the main fragments: the chosen location (opens the location screen), the
 * connect/disconnect button, the state in words, encourage us, what is my IP and share. The
 * presenter comes from the subclass; it is created with the fragment, attached while resumed.
 */
public abstract class MainTypeFragment<V extends IMainTypeView> extends Fragment
        implements IMainTypeView, View.OnClickListener {
    private TextView tvLocation;
    private TextView tvState;
    private Button btnConnect;
    /**
     * True from connecting until disconnected or an error, so the button disconnects.
     */
    private boolean active;

    @NonNull
    protected abstract IMainTypePresenter<V> presenter();

    @NonNull
    protected abstract V view();

    @NonNull
    protected final ApplicationComponent getApplicationComponent() {
        return ((BaseActivity) getActivity()).getApplicationComponent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_main_type, container, false);
        tvLocation = view.findViewById(R.id.tv_location);
        tvState = view.findViewById(R.id.tv_state);
        btnConnect = view.findViewById(R.id.btn_connect);
        for (int id : new int[]{R.id.tv_location, R.id.btn_connect, R.id.btn_encourage_us, R.id.btn_what_is_my_ip, R.id.btn_share}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter().attachView(view());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter().detachView(view());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter().destroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_location == id) {
            ((IViewRouter) getActivity()).openView(ILocationView.class, null);
        } else if (R.id.btn_connect == id) {
            if (active) {
                presenter().disconnect();
            } else {
                presenter().connect();
            }
        } else if (R.id.btn_encourage_us == id) {
            presenter().encourageUs();
        } else if (R.id.btn_what_is_my_ip == id) {
            presenter().whatIsMyIp();
        } else if (R.id.btn_share == id) {
            presenter().share();
        }
    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        tvLocation.setText(location != null ? Countries.getName(getResources(), location.name()) : getString(R.string.location_title));
    }

    @Override
    public void onVpnConnected(boolean connected) {
        setState(connected, getString(connected ? R.string.state_connected : R.string.state_disconnected));
    }

    @Override
    public void onVpnConnecting(@NonNull String status) {
        setState(true, getString(R.string.state_connecting, status));
    }

    @Override
    public void onVpnError(@NonNull com.selrorex.app_base.error.Error error) {
        String text = getString(R.string.error_connection);
        if (error instanceof ProfileError) {
            int mask = ((ProfileError) error).mask();
            text = (mask & ProfileError.MISSING_LOCATION) != 0 ? getString(R.string.error_no_location) : "";
            if ((mask & (ProfileError.MISSING_USERNAME | ProfileError.MISSING_PASSWORD)) != 0) {
                text += (text.isEmpty() ? "" : "\n") + getString(R.string.error_no_account);
            }
        } else if (error instanceof ConnectionError && 1 == ((ConnectionError) error).code()) {
            text = getString(R.string.error_authentication);
        } else if (error instanceof ConnectionError && 2 == ((ConnectionError) error).code()) {
            text = getString(R.string.error_free_session_ended,
                    TimeUnit.MILLISECONDS.toMinutes(((ConnectionError) error).millis()));
        }
        setState(false, text);
    }

    private void setState(boolean active, @NonNull String text) {
        this.active = active;
        tvState.setText(text);
        btnConnect.setText(active ? R.string.disconnect : R.string.connect);
    }
}
