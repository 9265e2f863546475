/*
 * Abstracts building a SupportSQLiteOpenHelper from the configuration it is given.
 */
package app.factory;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperFactory {

    SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration);
}
