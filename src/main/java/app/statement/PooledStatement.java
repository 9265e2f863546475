/*
 * Reusable SQL query holder that records typed arguments and replays them onto a real statement
 * through bindTo. acquire reuses the smallest pooled instance with enough capacity, or makes a new
 * one, and release returns it to the pool. The shared pool is locked on itself and holds at most
 * one statement per capacity.
 */
package app.statement;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class PooledStatement implements SupportSQLiteQuery, SupportSQLiteProgram {

    final int capacity;
    private final int[] bindTypes;
    final double[] doubleArgs;
    final long[] longArgs;
    final String[] stringArgs;
    final byte[][] blobArgs;
    int argCount;

    private volatile String sql;

    final static TreeMap<Integer, PooledStatement> pool = new TreeMap<>();

    private PooledStatement(int capacity) {
        this.capacity = capacity;
        // The arrays get capacity + 1 slots because argument indexes start at 1, which matches the
        // loop in bindTo.
        this.bindTypes = new int[capacity + 1];
        this.longArgs = new long[capacity + 1];
        this.doubleArgs = new double[capacity + 1];
        this.stringArgs = new String[capacity + 1];
        this.blobArgs = new byte[capacity + 1][];
    }

    public static PooledStatement acquire(String query, int argumentCount) {
        synchronized (pool) {
            // ceilingEntry picks the smallest capacity that is not below the request: with pooled
            // capacities 4 and 8, a request for 5 takes the 8.
            Map.Entry<Integer, PooledStatement> entry = pool.ceilingEntry(argumentCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                PooledStatement pooledStatement = entry.getValue();
                pooledStatement.prepare(query, argumentCount);
                return pooledStatement;
            }
        }

        PooledStatement statement = new PooledStatement(argumentCount);
        statement.prepare(query, argumentCount);

        return statement;
    }

    private static void trimPool() {

        TreeMap<Integer, PooledStatement> pool = PooledStatement.pool;
        int size = pool.size();
        // Nothing is trimmed until the pool exceeds 15 entries, and then the largest capacities go
        // first, so 16 entries lose six and 10 remain.
        if (size > 15) {
            Iterator<Integer> descIter = pool.descendingKeySet().iterator();

            for (int desiredSize = 10; descIter.hasNext() && size > desiredSize; --size) {
                descIter.next();
                descIter.remove();
            }
        }
    }

    public void release() {
        synchronized (pool) {
            // A released statement must not be used again, since the next acquire may return it.
            pool.put(this.capacity, this);
            trimPool();
        }
    }

    // this method prepares PooledStatement for reuse
    void prepare(String query, int argumentCount) {
        // Only the sql and the count are reset; bindings from earlier use stay until they are
        // rebound or cleared.
        this.sql = query;
        this.argCount = argumentCount;
    }

    @Override
    public void close() {
    }

    @Override
    public void bindLong(int index, long value) {
        // bindTo reads these type codes: 1 null, 2 long, 3 double, 4 string, 5 blob.
        this.bindTypes[index] = 2;
        this.longArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.bindTypes[index] = 5;
        this.blobArgs[index] = value;
    }

    @Override
    public void bindNull(int index) {
        this.bindTypes[index] = 1;
    }

    @Override
    public void bindTo(SupportSQLiteProgram boundStatement) {
        // Only indexes 1 to argCount are replayed, and a type code outside 1 to 5, such as the
        // initial 0, binds nothing.
        for (int index = 1; index <= this.argCount; ++index) {
            switch (this.bindTypes[index]) {
                case 1:
                    boundStatement.bindNull(index);
                    break;
                case 2:
                    boundStatement.bindLong(index, this.longArgs[index]);
                    break;
                case 3:
                    boundStatement.bindDouble(index, this.doubleArgs[index]);
                    break;
                case 4:
                    boundStatement.bindString(index, this.stringArgs[index]);
                    break;
                case 5:
                    boundStatement.bindBlob(index, this.blobArgs[index]);
                    break;
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindString(int index, String value) {
        this.bindTypes[index] = 4;
        this.stringArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        this.bindTypes[index] = 3;
        this.doubleArgs[index] = value;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void clearBindings() {
        // The long and double slots keep their old values, but with every type reset to 1, bindTo
        // binds null for them.
        Arrays.fill(bindTypes, 1);
        Arrays.fill(stringArgs, null);
        Arrays.fill(blobArgs, null);
    }
}
