/*
 * Runs one compiled SQL statement through the session from getSession, with the bound arguments
 * and connection flags from StatementBase. Each Bound method holds a reference for the whole call
 * and releases it in finally, whether it returns or throws. The five no-argument methods call
 * their Bound counterparts with a null cancel signal, and toString prints the SQL.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteDatabaseCorruptException;
import com.tencent.wcdb.database.SQLiteException;

public final class DatabaseStatement extends StatementBase {
    /**
     * @param db      The database.
     * @param sql     The SQL statement to be executed.
     * @param objects SQL argument objects.
     */
    public DatabaseStatement(SQLiteDatabase db, String sql, Object[] objects) {
        super(db, sql, objects, null);
    }

    /**
     * Catches the broader SQLiteException, so any SQLite failure reaches handleFailure before
     * being rethrown unchanged.
     */
    public void executeBound(CancelSignal cancellationSignal) {
        // Paired with releaseReference in finally, so each acquire is matched exactly once, even
        // on an exception.
        acquireReference();
        try {
            getSession().execute(getSql(),
                    getBindArgs(), getConnectionFlags(), cancellationSignal);
        } catch (SQLiteException ex) {
            handleFailure(ex);
            throw ex;
        } finally {
            releaseReference();
        }
    }

    /**
     * Returns the session's last inserted row id. Only SQLiteDatabaseCorruptException goes through
     * handleFailure; other exceptions pass straight out after the reference is released.
     */
    public long executeInsertBound(CancelSignal cancellationSignal) {
        acquireReference();
        try {
            return getSession().executeForLastInsertedRowId(getSql(),
                    getBindArgs(), getConnectionFlags(), cancellationSignal);
        } catch (SQLiteDatabaseCorruptException ex) {
            handleFailure(ex);
            throw ex;
        } finally {
            releaseReference();
        }
    }

    /**
     * Returns the session's changed-row count, with the same failure handling as
     * executeInsertBound.
     */
    public int executeUpdateDeleteBound(CancelSignal cancellationSignal) {
        acquireReference();
        try {
            return getSession().executeForChangedRowCount(getSql(),
                    getBindArgs(), getConnectionFlags(), cancellationSignal);
        } catch (SQLiteDatabaseCorruptException ex) {
            handleFailure(ex);
            throw ex;
        } finally {
            releaseReference();
        }
    }

    /**
     * Returns the single long the session computes for this statement.
     */
    public long simpleQueryForLongBound(CancelSignal cancellationSignal) {
        acquireReference();
        try {
            return getSession().executeForLong(getSql(),
                    getBindArgs(), getConnectionFlags(), cancellationSignal);
        } catch (SQLiteDatabaseCorruptException ex) {
            handleFailure(ex);
            throw ex;
        }  finally {
            releaseReference();
        }
    }

    /**
     * Same pattern, returning the session's string result.
     */
    public String simpleQueryForStringBound(CancelSignal cancellationSignal) {
        acquireReference();
        try {
            return getSession().executeForString(getSql(),
                    getBindArgs(), getConnectionFlags(), cancellationSignal);
        } catch (SQLiteDatabaseCorruptException ex) {
            handleFailure(ex);
            throw ex;
        }  finally {
            releaseReference();
        }
    }

    public void execute() {
        executeBound(null);
    }

    public long executeInsert() {
        return executeInsertBound(null);
    }

    public int executeUpdateDelete() {
        return executeUpdateDeleteBound(null);
    }

    public long simpleQueryForLong() {
        return simpleQueryForLongBound(null);
    }

    public String simpleQueryForString() {
        return simpleQueryForStringBound(null);
    }

    @Override
    public String toString() {
        return "SQLiteProgram: " + getSql();
    }
}
