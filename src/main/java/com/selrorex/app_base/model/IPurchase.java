/*
 * Describes a purchase by id, purchased flag, token and payload.
 */
package com.selrorex.app_base.model;

public interface IPurchase {
    String getId();

    boolean isPurchased();

    @SuppressWarnings("unused")
    String getToken();

    @SuppressWarnings("unused")
    String getPayload();
}
