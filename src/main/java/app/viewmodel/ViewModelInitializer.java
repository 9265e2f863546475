package app.viewmodel;

import androidx.lifecycle.ViewModel;

import rc.l_2;

/**
 * Initializer that creates the {@link ViewModel} object when provided in
 * {@link ViewModelFactory} initializers.
 */
public final class ViewModelInitializer<T extends ViewModel> {
    /**
     * ViewModelFactory compares clazz with equals and calls initializer with its CreationExtras.
     */
    public ViewModelInitializer(Class<T> clazz, l_2<? super CreationExtras, ? extends T> initializer) {
        this.clazz = clazz;
        // The raw cast only changes the generic view; the same function object is stored.
        this.initializer = (l_2<CreationExtras, T>) (l_2) initializer;
    }

    /**
     * ViewModel class that will be created on initializing.
     */
    private final Class<T> clazz;
    private final l_2<CreationExtras, T> initializer;

    /**
     * ViewModel class that will be created on initializing.
     */
    public final Class<T> getClazz() {
        return this.clazz;
    }

    public final l_2<CreationExtras, T> getInitializer() {
        return this.initializer;
    }


}
