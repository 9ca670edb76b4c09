/*
 * Butter Knife ViewBinder for BaseMainActivity: bind passes target, finder and source to its
 * ViewBinding and returns it as the Unbinder.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseMainActivity_ViewBinder implements ViewBinder<BaseMainActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseMainActivity target, Object source) {
    return new BaseMainActivity_ViewBinding<>(target, finder, source);
  }
}
