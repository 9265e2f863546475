package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Initializer that creates the {@link ViewModel} object when provided in
 * {@link ViewModelFactory} initializers.
 */
public final class ViewModelInitializer<T extends ViewModel> {
    /**
     * ViewModelFactory compares clazz with equals and calls initializer with its CreationExtras.
     */
    public ViewModelInitializer(Class<T> clazz, Function1<? super CreationExtras, ? extends T> initializer) {
        this.clazz = clazz;
        // The raw cast only changes the generic view; the same function object is stored.
        this.initializer = (Function1<CreationExtras, T>) (Function1) initializer;
    }

    /**
     * ViewModel class that will be created on initializing.
     */
    private final Class<T> clazz;
    private final Function1<CreationExtras, T> initializer;

    /**
     * ViewModel class that will be created on initializing.
     */
    public final Class<T> getClazz() {
        return this.clazz;
    }

    public final Function1<CreationExtras, T> getInitializer() {
        return this.initializer;
    }


}
