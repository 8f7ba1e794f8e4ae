/*
 * Contract for preparing statements from SQL with arguments, releasing them, acquiring and
 * flushing.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

public interface QueryExecutor {
    void acquire();

    void release(QueryStatement statement);

    QueryStatement prepareStatement(SQLiteDatabase.b sql, Object[] args);

    void flush();
}
