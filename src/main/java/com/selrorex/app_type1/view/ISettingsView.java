/*
 * Joins the VPN state and VPN type callbacks into one settings-screen contract.
 */
package com.selrorex.app_type1.view;

public interface ISettingsView extends IVpnStateView, IVpnTypeView {
}
