/*
 * Settings contract for the premium variant, adding no members to ISettingsTypeView.
 */
package com.selrorex.app_type1.view;

public interface ISettingsPremiumView extends ISettingsTypeView {
}
