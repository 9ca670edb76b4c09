/*
 * Butter Knife ViewBinder for MainTrialFragment: bind returns a new ViewBinding over target,
 * finder and source as the Unbinder.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTrialFragment_ViewBinder implements ViewBinder<MainTrialFragment> {
  @Override
  public Unbinder bind(Finder finder, MainTrialFragment target, Object source) {
    return new MainTrialFragment_ViewBinding(target, finder, source);
  }
}
