/*
 * Checks that ApplicationUseCase keeps the chosen location, the rating and the add-more-locations
 * flag in ApplicationRepository storage. Each check builds a new use case over a new repository on
 * the same Robolectric application. A value read back by a second instance therefore shows it was
 * stored, not just held in memory.
 */
package com.selrorex.app_base.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selrorex.app_base.data.Location;
import com.selrorex.app_base.model.Rate;
import com.selrorex.app_base.repository.ApplicationRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationUseCaseTest {

    private ApplicationUseCase newUseCase() {
        return new ApplicationUseCase("link", new ApplicationRepository(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void locationAndRatePersist() {
        ApplicationUseCase first = newUseCase();
        // A fresh application starts with no location and Rate.NONE.
        assertNull(first.location());
        assertEquals(Rate.NONE, first.rate());

        Location location = new Location();
        location.name("DE");
        location.dns("de.vpn.example");
        first.location(location);
        first.rate(Rate.LATER);

        ApplicationUseCase second = newUseCase();
        assertEquals(location, second.location());
        assertEquals(Rate.LATER, second.rate());

        // Setting null also clears the stored location, as a new instance reads null.
        second.location(null);
        assertNull(newUseCase().location());
    }

    @Test
    public void addMoreLocationsStaysUntilRatedYesAndCleared() {
        ApplicationUseCase useCase = newUseCase();
        useCase.setAddMoreLocations(false);
        assertTrue("unrated users always see add-more", useCase.isAddMoreLocations());

        useCase.rate(Rate.YES);
        assertTrue("rating sets the flag again", useCase.isAddMoreLocations());
        useCase.setAddMoreLocations(false);
        assertFalse(useCase.isAddMoreLocations());
        // The cleared flag is read back by a new instance too, so clearing it persists.
        assertFalse(newUseCase().isAddMoreLocations());
    }
}
