/*
 * Mutable ad-provider record holding a type, a unit id and a weight. One constructor sets all
 * three, while the empty one plus the setters fills them one at a time.
 */
package com.selrorex.app_base.data;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IAdProvider;

public final class AdProvider implements IAdProvider {

    private Type type;
    private String unitId;
    private int weight;

    public AdProvider() {

    }

    public AdProvider(@NonNull Type type, @NonNull String unitId, int weight) {
        this.type = type;
        this.unitId = unitId;
        this.weight = weight;
    }

    @NonNull
    @Override
    public Type type() {
        return type;
    }

    @NonNull
    @Override
    public final String unitId() {
        return unitId;
    }

    @Override
    public final int weight() {
        return weight;
    }

    public void type(Type type) {
        this.type = type;
    }

    public void unitId(String unitId) {
        this.unitId = unitId;
    }

    public void weight(int weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object obj) {
        // Weight is ignored: any IAdProvider with the same type and unit id is equal, even one of
        // another implementation.
        return obj instanceof IAdProvider
                && ((IAdProvider) obj).type().equals(type())
                && ((IAdProvider) obj).unitId().equals(unitId);
    }

    @Override
    public int hashCode() {
        // Hashes type and unit id joined by "@", so it agrees with equals by also ignoring weight.
        return (type + "@" + unitId).hashCode();
    }
}
