// Stands in for io.realm.annotations.Index (Realm Java): marks a field that queries search by; it speeds up
// lookups in Realm and changes no result, so this stand-in only carries the mark.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
