/*
 * Settings contract for the free variant, adding no members to ISettingsTypeView.
 */
package com.selrorex.app_type1.view;

public interface ISettingsFreeView extends ISettingsTypeView {
}
