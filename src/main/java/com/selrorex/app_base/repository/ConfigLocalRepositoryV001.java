package com.selrorex.app_base.repository;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selrorex.app_base.data.ConfigV001;
import com.selrorex.app_base.model.IConfigEntityV001;
import com.selrorex.app_base.model.IConfigV001;

public final class ConfigLocalRepositoryV001 extends BaseConfigLocalRepository<IConfigV001, IConfigEntityV001> {

    private static final String KEY_ANALYTICS_ID = "analytics-id";

    public ConfigLocalRepositoryV001(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected IConfigEntityV001 create() {
        return new ConfigV001();
    }

    @NonNull
    @Override
    public IConfigEntityV001 getConfig(@NonNull IConfigV001 defaultValue) {
        IConfigEntityV001 result = super.getConfig(defaultValue);
        // The default is used only when the key is absent. Any stored value takes precedence over
        // defaultValue, and a stored empty id reads back as the null it was saved from.
        String analyticsId = preferences.getString(KEY_ANALYTICS_ID, null);
        result.setAnalyticsId(preferences.contains(KEY_ANALYTICS_ID) ? (TextUtils.isEmpty(analyticsId) ? null : analyticsId) : defaultValue.getAnalyticsId());
        return result;
    }

    @Override
    public void setConfig(@NonNull IConfigV001 value) {
        super.setConfig(value);
        // Written with a separate apply() after the base class has stored its own fields. A null id
        // is written as empty, since putString(null) would remove the key and the default would
        // come back.
        preferences.edit().putString(KEY_ANALYTICS_ID, value.getAnalyticsId() != null ? value.getAnalyticsId() : "").apply();
    }
}
