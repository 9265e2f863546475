package app.statement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts entities through the statement held by {@link SharedSQLiteStatement}.
 *
 * @param <T> The type of the entity to insert.
 */
public abstract class InsertionAdapter<T> extends SharedSQLiteStatement {

    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Binds the entity to the statement, executes it and releases the statement.
     *
     * @param entity The entity to insert.
     */
    public final void insert(T entity) {
        // Subclasses cannot override insert; they only supply bind.
        final SupportSQLiteStatement stmt = acquire();
        // The finally releases the statement even when bind or executeInsert throws, so a failed insert still
        // gives it back.
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }

    /**
     * Bind the entity to the statement.
     *
     * @param statement The statement to bind to.
     * @param entity    The entity which holds the data to bind.
     */
    protected abstract void bind(SupportSQLiteStatement statement, T entity);

}
