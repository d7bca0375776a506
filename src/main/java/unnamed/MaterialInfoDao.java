/*
 * Data access for stored ad materials: inserts one or many, deletes by id, counts them and looks
 * them up.
 */
package unnamed;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/** Stored ad materials: insert, delete, count and look up. */
public interface MaterialInfoDao {
    void insert(MaterialInfo materialInfo);

    void insertAll(List<MaterialInfo> materialInfos);

    int deleteById(int id);

    List<MaterialInfo> getAll();

    int countByPlacementId(String placementId);

    int countMatching(String value);

    /**
     * Returns the materials whose stored insert day in the year equals the given number.
     */
    List<MaterialInfo> findByInsertDay(int insertDayInYear);

    List<MaterialInfo> findBySessionId(String sessionId);
}
