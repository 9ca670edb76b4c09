/*
 * Checks that settings written through one SettingsUseCase are read back by a second
 * SettingsUseCase built over a new SettingsRepository on the same Robolectric application context.
 * Before anything is written, the first instance must report the DEFAULTS values. The version is
 * never set by the test, yet it still comes back as the DEFAULTS value after the writes.
 */
package com.selrorex.app_base.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import org.robolectric.RuntimeEnvironment;

import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_base.repository.SettingsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsUseCaseTest {

    /**
     * These defaults are handed to both use cases. Each value except the version is the opposite
     * of what the test later writes, so reading a value back proves the write took effect.
     */
    private static final ISettings DEFAULTS = new ISettings() {
        @NonNull
        @Override
        public Protocol getProtocol() {
            return Protocol.UDP;
        }

        @Override
        public boolean getOneClickConnect() {
            return false;
        }

        @Override
        public boolean getConnectOnBoot() {
            return true;
        }

        @NonNull
        @Override
        public String getVersion() {
            return "1.3-12";
        }
    };

    @Test
    public void storedSettingsAreReadBackByANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsUseCase first = new SettingsUseCase(DEFAULTS, new SettingsRepository(context));
        assertFalse(first.getSettings().getOneClickConnect());
        assertTrue(first.getSettings().getConnectOnBoot());
        assertEquals(Protocol.UDP, first.getSettings().getProtocol());

        first.setOneClickConnect(true);
        first.setConnectOnBoot(false);
        first.setProtocol(Protocol.TCP);

        // The first instance is not used here: a new use case and a new repository are built. The
        // values must therefore come through what the repository stored for this context, not from
        // fields of the first instance.
        ISettings read = new SettingsUseCase(DEFAULTS, new SettingsRepository(context)).getSettings();
        assertTrue(read.getOneClickConnect());
        assertFalse(read.getConnectOnBoot());
        assertEquals(Protocol.TCP, read.getProtocol());
        assertEquals("1.3-12", read.getVersion());
    }
}
