package app.statement;

import androidx.room.h_2;

import x0.f_2;

/**
 * Inserts entities through the statement held by {@link StatementHolder}.
 *
 * @param <T> The type of the entity to insert.
 */
public abstract class InsertionAdapter<T> extends StatementHolder {

    public InsertionAdapter(h_2 database) {
        super(database);
    }

    /**
     * Binds the entity to the statement, executes it and releases the statement.
     *
     * @param entity The entity to insert.
     */
    public final void insert(T entity) {
        // Subclasses cannot override insert; they only supply bind.
        final f_2 stmt = acquire();
        // The finally releases the statement even when bind or q0 throws, so a failed insert still
        // gives it back.
        try {
            bind(stmt, entity);
            stmt.q0();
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
    protected abstract void bind(f_2 statement, T entity);

}
