/*
 * Contract for one migration step that receives an open WCDB SQLiteDatabase and changes it.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

public interface DatabaseMigration {
    void migrate(SQLiteDatabase db);
}
