/*
 * Assigns the dialog's annotated fields from a root view and attaches the add-more click handler,
 * and unbind reverses both. The constructor throws when a required id is missing or has the wrong
 * view type, and unbind may run only once per instance.
 */
package com.selrorex.app.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrorex.app.R;

/**
 * Binds the dialog's annotated views to the ids in its layout, and wires the add-more button to
 * onAddMoreLocations.
 */
public final class LocationDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind sees null and throws.
   */
  private LocationDialog target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View addMoreLocationsView;

  @UiThread
  public LocationDialog_ViewBinding(final LocationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is absent or the view
    // has another type.
    target.progress = Utils.findRequiredViewAsType(source, R.id.pb_location, "field 'progress'", ProgressBar.class);
    target.lvLocations = Utils.findRequiredViewAsType(source, R.id.lv_locations, "field 'lvLocations'", ListView.class);
    target.lineAboveBtnAddMoreLocation = Utils.findRequiredView(source, R.id.line_above_btn_add_more_location, "field 'lineAboveBtnAddMoreLocation'");
    // One lookup serves both the field and the click method, so they share the same view.
    view = Utils.findRequiredView(source, R.id.btn_add_more_locations, "field 'btnAddMoreLocations' and method 'onAddMoreLocations'");
    target.btnAddMoreLocations = Utils.castView(view, R.id.btn_add_more_locations, "field 'btnAddMoreLocations'", Button.class);
    addMoreLocationsView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onAddMoreLocations
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreLocations();
      }
    });
    target.layoutOptimalLocation = Utils.findRequiredViewAsType(source, R.id.layout_optimal_location, "field 'layoutOptimalLocation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any repeated unbind fail at the check above.
    this.target = null;

    target.progress = null;
    target.lvLocations = null;
    target.lineAboveBtnAddMoreLocation = null;
    target.btnAddMoreLocations = null;
    target.layoutOptimalLocation = null;

    // Removing the listener drops its reference to the dialog through target.
    addMoreLocationsView.setOnClickListener(null);
    addMoreLocationsView = null;
  }
}
