/*
 * Joins the VPN state and VPN type callbacks into one main-screen contract.
 */
package com.selrorex.app_type1.view;

public interface IMainView extends IVpnStateView, IVpnTypeView {
}
