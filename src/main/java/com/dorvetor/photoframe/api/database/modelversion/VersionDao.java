package com.dorvetor.photoframe.api.database.modelversion;

import com.dorvetor.photoframe.api.database.BaseDao;
import com.dorvetor.photoframe.api.model.modelversion.Version;

import unnamed.v40;

/**
 * Data access for Version rows. Both methods take a continuation as their last argument and return
 * Object rather than the row itself.
 */
public interface VersionDao extends BaseDao<Version> {

    Object getVersion(int id, v40 continuation);

    final class DefaultImpls {
        public static Object getVersion$default(VersionDao versionDao, int id, v40 continuation, int mask, Object handler) {
            if (handler != null) {
                // A non-null handler always throws, so this helper serves only direct calls. Mask
                // bits other than bit 0 are ignored.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersion");
            }
            // bit 0 of the mask means the id was left out and defaults to 1
            return versionDao.getVersion((mask & 1) != 0 ? 1 : id, continuation);
        }

        public static Object insert(VersionDao versionDao, Version entity, v40 continuation) {
            // Forwards to the shared BaseDao insert so that VersionDao_Impl.insertWithDefaults can
            // reach it.
            return BaseDao.DefaultImpls.insert(versionDao, entity, continuation);
        }
    }
}
