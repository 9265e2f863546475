/*
 * Creates ViewModels for a ViewModelProvider from a fixed list of initializers, each pairing a
 * class with a function that builds an instance from CreationExtras. Creation needs extras, and
 * the extras-free create always throws.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

/**
 * Factory which allows to use {@link ViewModelInitializer} to create factories
 * for {@link ViewModelProvider}.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Held as passed in, so one class may appear in several entries.
     */
    private final ViewModelInitializer<?>[] initializers;

    public ViewModelFactory(ViewModelInitializer<?>... initializers) {
        this.initializers = initializers;
    }

    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        ViewModel viewModel = null;
        // The last initializer registered for the class wins.
        for (ViewModelInitializer viewModelInitializer :
                initializers) {
            // Every matching initializer is invoked, so earlier matches still run even though
            // their results are replaced.
            if (Objects.equals(viewModelInitializer.getClazz(), modelClass)) {
                Object created = viewModelInitializer.getInitializer().invoke(extras);
                // A non-ViewModel result from the last match leaves null here, which leads to the
                // exception below.
                viewModel = created instanceof ViewModel ? (ViewModel) created : null;
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }

        return (T) viewModel;

    }

    @Override
    public ViewModel create(Class modelClass) {
        throw new UnsupportedOperationException("This Factory requires CreationExtras to be passed into create");
    }
}
