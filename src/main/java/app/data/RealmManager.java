/*
 * Configures the app's default Realm once. It initializes Realm with the application, then
 * registers a configuration that names the database file, its schema version and a migration.
 * Stores and the session manager call Realm.getDefaultInstance, so configureRealm must run before
 * the first store is built and before the first session lookup.
 */
package app.data;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

import net.valbevik.app.ApplicationLoader;

public class RealmManager {

    private static RealmManager instance;
    public static RealmManager getInstance() {
        if (instance == null) {
            instance = new RealmManager();
        }
        return instance;
    }

    public void configureRealm(ApplicationLoader applicationLoader) {

        // init receives the application before the configuration is built and handed to setDefaultConfiguration.
        Realm.init(applicationLoader);

        // Raising schemaVersion makes Realm run SchemaMigration.migrate for databases saved at an
        // older version.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .allowWritesOnUiThread(true)
                .name("db.realm")
                .schemaVersion(5L)
                .migration(new SchemaMigration())
                .build();

        Realm.setDefaultConfiguration(config);
    }

    public class SchemaMigration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            realm.getSchema();
        }
    }

}
