/*
 * Butter Knife ViewBinder for PremiumDialog: bind returns a ViewBinding over target, finder and
 * source as the Unbinder.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PremiumDialog_ViewBinder implements ViewBinder<PremiumDialog> {
  @Override
  public Unbinder bind(Finder finder, PremiumDialog target, Object source) {
    return new PremiumDialog_ViewBinding(target, finder, source);
  }
}
