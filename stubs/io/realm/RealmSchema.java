// Stands in for io.realm.RealmSchema (Realm Java): the schema a migration reads. The app only fetches it
// (RealmManager's migration), so it carries no members here.
package io.realm;

public class RealmSchema {
}
