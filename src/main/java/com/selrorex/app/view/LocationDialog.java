/*
 * Shows a cancellable dialog that lists locations to pick from, with a progress bar while loading,
 * an optional add-more button and a separate button for the optimal entry. Dagger injects the
 * presenter in onCreate, and setupDialog registers onShow. onShow binds the views, installs a
 * LocationAdapter and wires the click handlers before it attaches the presenter. The presenter
 * then drives the view through showLoading, showLocationList and showAddMoreLocations. A row tap
 * or the optimal button calls selectLocation and dismisses; onDismiss detaches the presenter and
 * onDestroy destroys it.
 */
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.Countries;
import com.selrorex.app.Flags;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerLocationViewComponent;
import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_type1.presenter.ILocationPresenter;
import com.selrorex.app_type1.view.ILocationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog for choosing a location. The presenter is attached in onShow and detached in onDismiss,
 * so it pushes results only while the dialog is on screen.
 */
public final class LocationDialog extends BaseDialog
        implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener, ILocationView {

    /**
     * Renders each location as a CheckedTextView with its flag on the left and a check icon on the
     * right, and checks the row equal to the selected entry; recycled row views are reused instead
     * of inflated again.
     */
    protected static final class LocationAdapter extends BaseAdapter {

        /**
         * Null until the first setLocations call, and getCount then reports zero so the list stays
         * empty.
         */
        @Nullable private ILocation[] locations;
        @Nullable private ILocation selected;

        /**
         * Replaces data and selection together and notifies the ListView, which redraws the
         * visible rows through getView.
         */
        void setLocations(@Nullable ILocation[] locations, @Nullable ILocation selected) {
            this.locations = locations;
            this.selected = selected;
            notifyDataSetChanged();
        }

        /**
         * Both drawables are loaded on every bind; the flag resource id comes from Flags.getIcon
         * keyed by the location's name.
         */
        private void setDrawablesLocationItem(CheckedTextView checkedTextView, ILocation item) {
            Context context = checkedTextView.getContext();

            Drawable iconCheck = ContextCompat.getDrawable(context, R.drawable.ic_location_check_selector);
            final int resId = Flags.getIcon(item.name());
            Drawable icon = ContextCompat.getDrawable(context, resId);

            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, iconCheck, null);
        }

        @Override public int getCount() {
            return locations == null ? 0 : locations.length;
        }

        @Override public ILocation getItem(int position) {
            return locations[position];
        }

        /**
         * The position doubles as the id, since rows have no stable ids of their own.
         */
        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * The row layout's root must be a CheckedTextView, or the cast below throws
         * ClassCastException.
         */
        @Override public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                final Context context = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);

                view = inflater.inflate(R.layout.view_location_item, parent, false);
            }

            ILocation item = getItem(position);

            CheckedTextView checkedTextView = (CheckedTextView) view;
            checkedTextView.setText(Countries.getName(parent.getResources(), item.name()));
            setDrawablesLocationItem(checkedTextView, item);

            // The check uses equals, so a distinct but equal instance still shows as checked; a
            // null selection checks no row.
            boolean checked = selected != null && selected.equals(item);
            checkedTextView.setChecked(checked);

            return view;
        }
    }

    /**
     * These fields are filled in onShow by ButterKnife and are null before the dialog is first
     * shown.
     */
    @BindView(R.id.pb_location) protected ProgressBar progress;
    @BindView(R.id.lv_locations) protected ListView lvLocations;
    @BindView(R.id.line_above_btn_add_more_location) protected View lineAboveBtnAddMoreLocation;
    @BindView(R.id.btn_add_more_locations) protected Button btnAddMoreLocations;
    @BindView(R.id.layout_optimal_location) protected LinearLayout layoutOptimalLocation;
    private Button btnOptimalLocation;

    /**
     * Set by showLocationList to the entry whose name is null, or to null if there is none; read
     * when the optimal button is clicked.
     */
    private ILocation optimalLocation;
    protected ILocationPresenter presenter;

    /**
     * Shows the optimal row only when loading is over and add-more is hidden: progress GONE with
     * show=false gives VISIBLE, and show=true gives GONE.
     */
    private void showLayoutOptimalLocation(boolean show) {
        layoutOptimalLocation.setVisibility(progress.getVisibility() == View.GONE && !show
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Returns the first entry whose name() is null, which this dialog treats as the optimal
     * choice, or null when every entry has a name.
     */
    private ILocation getOptimalLocation(ILocation[] locations) {
        for (ILocation location : locations)
            if (location.name() == null)
                return location;
        return null;
    }

    @OnClick(R.id.btn_add_more_locations)
    public void onAddMoreLocations() {
        presenter.addMoreLocations();
    }

    /**
     * The host activity is cast to IViewRouter for the module, so it must implement that interface
     * or the cast throws; presenter.create is matched by presenter.destroy in onDestroy.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerLocationViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .locationViewModule(new LocationViewModule((IViewRouter) getActivity()))
                .build()
                .inject(this);
        presenter.create();

        setCancelable(true);
    }

    /**
     * Views from the layout set with setView exist only once the dialog builds its content, so
     * they are looked up in onShow rather than here.
     */
    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_FreeVpn_Dialog_Location);

        builder.setCancelable(isCancelable());
        View titleView = getActivity().getLayoutInflater()
                .inflate(R.layout.view_location_title, null);
        builder.setCustomTitle(titleView);
        builder.setView(R.layout.view_location);

        return builder.create();
    }

    /**
     * Detaching here stops presenter callbacks while the dialog is off screen; the next show
     * attaches it again in onShow.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.detachView(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * The item comes from the adapter, so the position indexes the list with the optimal entry
     * already removed.
     */
    @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        presenter.selectLocation((ILocation) parent.getAdapter().getItem(position));
        dismiss();
    }

    @Override public void showLocationList(
            @NonNull ILocation[] locations,
            @Nullable ILocation selected) {

        progress.setVisibility(View.GONE);
        lvLocations.setVisibility(View.VISIBLE);

        // find optimal location in list and remove that entry, wherever it is
        optimalLocation = getOptimalLocation(locations);
        // remove drops only the first element equal to the optimal entry: for [A, opt, B] the list
        // becomes [A, B] and the button shows opt's country name.
        if (optimalLocation != null) {
            btnOptimalLocation.setText(Countries.getName(getResources(), optimalLocation.name()));

            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // removing.
            List<ILocation> copy = new ArrayList<>(Arrays.asList(locations));
            copy.remove(optimalLocation);
            locations = copy.toArray(new ILocation[copy.size()]);
        }

        // The cast relies on onShow having installed a LocationAdapter.
        LocationAdapter locationAdapter = (LocationAdapter) lvLocations.getAdapter();
        locationAdapter.setLocations(locations, selected);
        // need scroll to item
        for (int i = 0; i < locations.length; ++i) {
            ILocation location = locations[i];
            // The index comes from the filtered array, so it matches the row on screen; if nothing
            // equals selected, the list keeps its current scroll position.
            if (location.equals(selected)) {
                lvLocations.smoothScrollToPositionFromTop(i, 0);
                break;
            }
        }

    }

    /**
     * Hides all content, including the divider and optimal row; showLocationList brings back only
     * the list, while showAddMoreLocations decides the button, divider and optimal row.
     */
    @Override public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        lvLocations.setVisibility(View.GONE);
        lineAboveBtnAddMoreLocation.setVisibility(View.GONE);
        btnAddMoreLocations.setVisibility(View.GONE);
        layoutOptimalLocation.setVisibility(View.GONE);
    }

    @Override public void onShow(final DialogInterface dialog) {
        final AlertDialog alertDialog = (AlertDialog) dialog;
        // Binding against the dialog fills the annotated fields, and every use of them below and
        // in presenter callbacks depends on this running first.
        ButterKnife.bind(this, alertDialog);

        lvLocations.setAdapter(new LocationAdapter());
        lvLocations.setOnItemClickListener(this);
        // The close button cancels rather than dismisses; cancelling also dismisses, so onDismiss
        // still detaches the presenter.
        alertDialog.findViewById(R.id.btn_location_close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        // This button is looked up by hand rather than bound, and it may be absent, so it is
        // null-checked. It reads optimalLocation at click time, which showLocationList sets.
        btnOptimalLocation = alertDialog.findViewById(R.id.btn_optimal_location);
        if (btnOptimalLocation != null) {
            btnOptimalLocation.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Passes whatever showLocationList last stored in optimalLocation.
                    presenter.selectLocation(optimalLocation);
                    dismiss();

                }
            });
        }
        // Attaching last means presenter callbacks find the views bound and the adapter installed.
        presenter.attachView(this);
    }

    /**
     * The button follows show alone, the divider also needs loading to be over, and the optimal
     * row takes the opposite of show, so divider and optimal row are never visible together.
     */
    @Override public void showAddMoreLocations(boolean show) {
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
        // Hooks onShow, where the views get bound and the presenter is attached.
        dialog.setOnShowListener(this);
    }
}
