/*
 * Mutable location value filled through setters. It also defines value equality, so locations can
 * be compared with any ILocation and used as hash keys.
 */
package com.selrorex.app_base.data;

import android.text.TextUtils;

import com.selrorex.app_base.model.ILocation;

/**
 * Two locations are equal when name and dns match.
 */
public final class Location implements ILocation {
    private String name;
    private String dns;

    @Override
    public String name() {
        return name;
    }

    @Override
    public String dns() {
        return dns;
    }

    public void name(String name) {
        this.name = name;
    }

    public void dns(String dns) {
        this.dns = dns;
    }

    @Override
    public boolean equals(Object obj) {
        // Any ILocation qualifies, not only this class. TextUtils.equals treats two nulls as
        // equal, so two optimal locations with a null name and the same dns match.
        return obj instanceof ILocation
                && TextUtils.equals(name, ((ILocation) obj).name())
                && TextUtils.equals(dns, ((ILocation) obj).dns());
    }

    @Override
    public int hashCode() {
        // String concatenation turns null into "null", so equal name and dns pairs always build
        // the same string and the same hash.
        return (name + "@" + dns).hashCode();
    }
}
