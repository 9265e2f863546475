/*
 * Property adapter that lets animations set a boxed Float through a primitive-float setter that
 * subclasses implement.
 */
package app.ui.widgets;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(T object, Float value) {
        setFloatValue(object, value);
    }

    public abstract void setFloatValue(T object, float value);
}
