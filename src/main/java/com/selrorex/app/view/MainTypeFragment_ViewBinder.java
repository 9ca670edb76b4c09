/*
 * Butter Knife ViewBinder for MainTypeFragment; bind creates its generic ViewBinding from target,
 * finder and source and returns it as the Unbinder.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTypeFragment_ViewBinder implements ViewBinder<MainTypeFragment> {
  @Override
  public Unbinder bind(Finder finder, MainTypeFragment target, Object source) {
    return new MainTypeFragment_ViewBinding<>(target, finder, source);
  }
}
