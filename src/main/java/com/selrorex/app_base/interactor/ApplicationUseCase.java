/*
 * Holds app-wide settings: the share link, the chosen location, the rate answer and an
 * add-more-locations flag. They are read from the repository once at construction, and later reads
 * are served from fields. Each setter updates its field and writes the value through to the
 * repository. Changes to location or rate also notify registered observers in registration order.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Rate;
import com.selrorex.app_base.repository.IApplicationRepository;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ApplicationUseCase implements IApplicationUseCase {

    private final String shareLink;
    private final Set<Observer> observers = new LinkedHashSet<>();
    private final IApplicationRepository repository;
    private ILocation location;
    private Rate rate;
    private boolean addMoreLocations;

    public ApplicationUseCase(@NonNull String shareLink, @NonNull IApplicationRepository repository) {
        this.shareLink = shareLink;
        this.repository = repository;
        // Values are read only here, so changes made to the repository by other code are not seen
        // later.
        this.location = repository.location();
        this.rate = repository.rate();
        this.addMoreLocations = repository.addMoreLocations();
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public String getShareLink() {
        return shareLink;
    }

    @Nullable
    @Override
    public ILocation location() {
        return location;
    }

    @Override
    public void location(@Nullable ILocation location) {
        this.location = location;
        repository.location(location);
        for (Observer observer : observers) {
            observer.onLocationChanged(location);
        }
    }

    @NonNull
    @Override
    public Rate rate() {
        return rate;
    }

    @Override
    public void rate(@NonNull Rate rate) {
        this.rate = rate;
        // Any rate answer also turns the flag on and persists it, whatever the answer is.
        this.addMoreLocations = true;
        repository.rate(rate);
        repository.addMoreLocations(addMoreLocations);
        for (Observer observer : observers) {
            observer.onRateChanged(rate);
        }
    }

    @Override
    public boolean isAddMoreLocations() {
        // The result is false only when the rate is YES and the flag is false. Example: rate YES
        // with the flag false gives false, and any other rate gives true whatever the flag is.
        return Rate.YES != rate || this.addMoreLocations;
    }

    @Override
    public void setAddMoreLocations(boolean addMoreLocations) {
        // Unlike location and rate, this setter does not notify observers.
        this.addMoreLocations = addMoreLocations;
        repository.addMoreLocations(addMoreLocations);
    }

}
