/*
 * Butter Knife ViewBinder for LocationDialog; bind builds its ViewBinding from target, finder and
 * source and returns it as the Unbinder.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationDialog_ViewBinder implements ViewBinder<LocationDialog> {
  @Override
  public Unbinder bind(Finder finder, LocationDialog target, Object source) {
    return new LocationDialog_ViewBinding(target, finder, source);
  }
}
