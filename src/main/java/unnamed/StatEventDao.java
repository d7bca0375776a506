/*
 * Room data access for table_stat_event rows, which the queries move through upload states:
 * is_upload = 0 is pending, is_upload = 1 is being uploaded, and uploaded = 1 is done, after which
 * deleteUploaded removes the row. Updates match rows by session_id, so every row sharing a listed
 * id changes together.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

@Dao
public interface StatEventDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertStat(Stat stat);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertStats(List<Stat> events);

  /**
   * Returns at most 200 pending rows per call.
   */
  @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
  List<Stat> loadPendingStats();

  @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
  void markAsUploading(List<String> stats);

  /**
   * Returns every in-flight row not yet uploaded to pending, while resetUploadFlag does this only
   * for the listed ids.
   */
  @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
  void resetPendingUploads();

  @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
  void markUploaded(List<String> stats);

  @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
  int countPending();

  @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
  void deleteUploaded();

  @Query("UPDATE table_stat_event SET is_upload = 0 WHERE session_id IN (:stats) AND is_upload = 1 AND uploaded = 0")
  void resetUploadFlag(List<String> stats);
}
