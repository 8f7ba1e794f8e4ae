package unnamed;

import androidx.room.Dao;

/**
 * The IM messages' Room DAO, reached through {@link com.ralrelio.imlib.db.DpImDataBase#getMessageDao()};
 * no code calls a query on it.
 */
@Dao
public interface MessageDao {
}
