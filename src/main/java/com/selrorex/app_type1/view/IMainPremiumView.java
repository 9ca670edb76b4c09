package com.selrorex.app_type1.view;

/**
 * Main-screen contract for the premium variant, adding no members to IMainTypeView.
 */
public interface IMainPremiumView extends IMainTypeView {
}
