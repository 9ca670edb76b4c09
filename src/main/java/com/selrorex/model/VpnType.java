/*
 * The two VPN types the views switch between: FREE and PREMIUM.
 */
package com.selrorex.model;

public enum VpnType {

    FREE,
    PREMIUM,

}
