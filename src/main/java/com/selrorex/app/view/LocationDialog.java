package com.selrorex.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrorex.app.Flags;
import com.selrorex.app.R;
import com.selrorex.app.Texts;
import com.selrorex.arch.Provide;
import com.selrorex.arch.Provider;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.Location;
import com.selrorex.model.application.LocationUseCase;
import com.selrorex.model.config.ConfigUseCase;
import com.selrorex.model.events.EventUseCase;
import com.selrorex.model.injection.BlockInjection;
import com.selrorex.model.injection.Injection;
import com.selrorex.model.injection.InjectionModel;
import com.selrorex.model.user.UserUseCase;
import com.selrorex.presenter.LocationPresenter;
import com.selrorex.view.BaseDialog;
import com.selrorex.view.LocationView;
import com.selrorex.view.RateView;

/**
 * Dialog for choosing a location. The presenter is subscribed in onShow and unsubscribed in
 * onDismiss, so it pushes results only while the dialog is on screen.
 */
public final class LocationDialog extends BaseDialog
        implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener, LocationView {

    protected static final class LocationAdapter extends BaseAdapter {

        @Nullable private Location[] locations;
        @Nullable private Location selected;

        /**
         * Replaces the whole data set at once. A null array counts as an empty list in getCount.
         */
        void setLocations(@Nullable Location[] locations, @Nullable Location selected) {
            this.locations = locations;
            this.selected = selected;
            notifyDataSetChanged();
        }

        private void setDrawablesLocationItem(CheckedTextView checkedTextView, Location item) {
            Context context = checkedTextView.getContext();

            Drawable iconCheck = ContextCompat.getDrawable(context, R.drawable.ic_location_check_selector);
            final int resId = Flags.getIcon(item.getCode());
            Drawable icon = ContextCompat.getDrawable(context, resId);

            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, iconCheck, null);
        }

        @Override public int getCount() {
            return locations == null ? 0 : locations.length;
        }

        @Override public Location getItem(int position) {
            return locations[position];
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Row views are reused, so text, icons and checked state are set on every call. Otherwise
         * a reused row would keep the previous location's check mark.
         */
        @Override public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                final Context context = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);

                view = inflater.inflate(R.layout.view_location_item, parent, false);
            }

            Location item = getItem(position);

            CheckedTextView checkedTextView = (CheckedTextView) view;
            checkedTextView.setText(Texts.getLocationName(parent.getResources(), item.getCode()));
            setDrawablesLocationItem(checkedTextView, item);

            // With no selection, no row is checked.
            boolean checked = selected != null && selected.equals(item);
            checkedTextView.setChecked(checked);

            return view;
        }
    }

    @BindView(R.id.pb_location) protected ProgressBar progress;
    @BindView(R.id.lv_locations) protected ListView lvLocations;
    @BindView(R.id.line_above_btn_add_more_location) protected View lineAboveBtnAddMoreLocation;
    @BindView(R.id.btn_add_more_locations) protected Button btnAddMoreLocations;
    @BindView(R.id.layout_optimal_location) protected LinearLayout layoutOptimalLocation;
    private Button btnOptimalLocation;

    private Location optimalLocation;
    private LocationPresenter presenter;
    @Provide protected InjectionModel injectionModel;

    /**
     * The optimal-location block is shown only when loading has finished (progress GONE) and the
     * add-more button is hidden (show false).
     */
    private void showLayoutOptimalLocation(boolean show) {
        layoutOptimalLocation.setVisibility(progress.getVisibility() == View.GONE && !show
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * The optimal location is the entry whose code is null. Returns null when no entry has a null
     * code.
     */
    private Location getOptimalLocation(Location[] locations) {
        for (Location location : locations)
            if (location.getCode() == null)
                return location;
        return null;
    }

    @OnClick(R.id.btn_add_more_locations)
    public void onAdMoreLocations() {
        boolean showOffers = presenter.addMoreLocations();
        if (showOffers) {
            onShowView(RateView.class);
        }
    }

    /**
     * Every injection action that starts with onPreAction is closed with onPostAction when the
     * callback finishes.
     */
    @Override public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        injectionModel.onPreAction("locations_cancel", new BlockInjection.Callback() {
            @Override public void onFinish(@NonNull String action, @NonNull Injection.Result result) {
                super.onFinish(action, result);
                injectionModel.onPostAction(action);
            }
        });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Provider.provide(this);

        presenter = new LocationPresenter(Provider.get(EventUseCase.class),
                Provider.get(IApplicationUseCase.class),
                Provider.get(LocationUseCase.class),
                Provider.get(UserUseCase.class),
                Provider.get(ConfigUseCase.class),
                injectionModel);

        setCancelable(true);
    }

    /**
     * Only the layout resource is given to the builder. Its child views do not exist yet, so
     * binding is deferred to onShow.
     */
    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_FreeVpn_Dialog_Location);

        builder.setCancelable(isCancelable());
        FrameLayout titleView = (FrameLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.view_location_title, null);
        builder.setCustomTitle(titleView);
        builder.setView(R.layout.view_location);

        return builder.create();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.unsubscribe(this);
    }

    /**
     * The adapter is captured now because the callback may run later. The choice is applied and
     * the dialog closed only on SUCCESS. onPostAction runs whatever the result.
     */
    @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        final Adapter adapter = parent.getAdapter();
        injectionModel.onPreAction("select_location", new BlockInjection.Callback() {
            @Override public void onFinish(@NonNull String action, @NonNull Injection.Result result) {
                super.onFinish(action, result);
                if (Injection.Result.SUCCESS == result) {
                    // The position indexes the adapter's array, which does not include the optimal
                    // location.
                    presenter.setLocation((Location) adapter.getItem(position));
                    dismiss();
                }
                injectionModel.onPostAction(action);
            }
        });

    }

    @Override public void onLocations(
            @NonNull Location[] locations,
            @Nullable Location selected) {

        progress.setVisibility(View.GONE);
        lvLocations.setVisibility(View.VISIBLE);

        // find optimal location in list and remove it
        optimalLocation = getOptimalLocation(locations);
        if (optimalLocation != null) {
            btnOptimalLocation.setText(Texts.getLocationName(getResources(), optimalLocation.getCode()));

            Location[] copy = new Location[locations.length - 1];
            System.arraycopy(locations, 1, copy, 0, locations.length - 1);
            locations = copy;
        }

        // The loop index below matches the adapter position because both use the same trimmed
        // array.
        LocationAdapter locationAdapter = (LocationAdapter) lvLocations.getAdapter();
        locationAdapter.setLocations(locations, selected);
        // need scroll to item
        for (int i = 0; i < locations.length; ++i) {
            Location location = locations[i];
            if (location.equals(selected)) {
                lvLocations.smoothScrollToPositionFromTop(i, 0);
                break;
            }
        }

    }

    @Override public void onLocationsLoading() {
        progress.setVisibility(View.VISIBLE);
        lvLocations.setVisibility(View.GONE);
        lineAboveBtnAddMoreLocation.setVisibility(View.GONE);
        btnAddMoreLocations.setVisibility(View.GONE);
        layoutOptimalLocation.setVisibility(View.GONE);
    }

    /**
     * Views are bound here because the dialog's content views exist only once it is shown.
     */
    @Override public void onShow(final DialogInterface dialog) {
        final AlertDialog alertDialog = (AlertDialog) dialog;
        ButterKnife.bind(this, alertDialog);

        lvLocations.setAdapter(new LocationAdapter());
        lvLocations.setOnItemClickListener(this);
        alertDialog.findViewById(R.id.btn_location_close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        // This button is looked up by hand rather than bound, and it may be absent, so it is
        // null-checked. It reads optimalLocation at click time, which onLocations sets.
        btnOptimalLocation = (Button) alertDialog.findViewById(R.id.btn_optimal_location);
        if (btnOptimalLocation != null) {
            btnOptimalLocation.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    presenter.setLocation(optimalLocation);
                    dismiss();

                }
            });
        }
        // Subscribing last means presenter callbacks find the views bound and the adapter
        // installed.
        presenter.subscribe(this);
    }

    @Override public void onShowAddMoreLocations(boolean show) {
        btnAddMoreLocations.setVisibility(show ? View.VISIBLE : View.GONE);
        // when show add more items R.id.line_above_btn_add_more_location visible = true and add line divider
        lineAboveBtnAddMoreLocation.setVisibility(progress.getVisibility() == View.GONE && show
                ? View.VISIBLE
                : View.GONE);

        showLayoutOptimalLocation(show);
    }

    @SuppressLint("RestrictedApi")
    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Hooks onShow, where the views get bound and the presenter is subscribed.
        dialog.setOnShowListener(this);
    }
}
