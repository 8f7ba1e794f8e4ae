package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
abstract public interface UserDao {
    /**
     * At most one row (a {@link ChatUserInfo}, the user table's entity); Room returns null when no user has this uid.
     */
    @Query("SELECT * FROM User WHERE user_uid = :uid LIMIT 1")
    public ChatUserInfo findUserByUid(long uid);
}
