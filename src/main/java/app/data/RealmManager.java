package app.data;

import io.realm.f0_2;
import io.realm.h_2;
import io.realm.j0_2;
import io.realm.z_2;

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

        // N0 receives the application before the configuration is built and handed to P0.
        z_2.N0(applicationLoader);

        f0_2 config = new f0_2.a_2()
                .a(true)
                .e("db.realm")
                .f(5L)
                .d(new SchemaMigration())
                .b();

        z_2.P0(config);
    }

    public class SchemaMigration implements j0_2 {
        @Override
        public void a(h_2 realm, long oldVersion, long newVersion) {
            // Makes the same single call whatever the old and new versions are.
            realm.g0();
        }
    }

}
