// Stands in for io.realm.RealmObject (Realm Java): the base class of the stored model classes.
package io.realm;

public abstract class RealmObject {
}
