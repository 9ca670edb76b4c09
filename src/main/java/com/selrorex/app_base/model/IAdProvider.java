/*
 * One ad source: its provider type, its ad unit id and an integer weight.
 */
package com.selrorex.app_base.model;

import android.support.annotation.NonNull;

public interface IAdProvider {
    @NonNull
    Type type();

    @NonNull
    String unitId();

    int weight();

    enum Type {
        AD_MOB
    }
}
