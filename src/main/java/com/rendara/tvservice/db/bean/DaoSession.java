/*
 * greenDAO session holding the single DAO for AppInfoBean. The constructor builds that DAO from a
 * private copy of the shared DAO configuration, and clear empties that copy's identity cache.
 */
package com.rendara.tvservice.db.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appInfoBeanDaoConfig;

    private final AppInfoBeanDao appInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session instead of in the shared map; the map must
        // hold an entry for AppInfoBeanDao or this throws a NullPointerException.
        appInfoBeanDaoConfig = daoConfigMap.get(AppInfoBeanDao.class).clone();
        appInfoBeanDaoConfig.initIdentityScope(type);

        appInfoBeanDao = new AppInfoBeanDao(appInfoBeanDaoConfig, this);

        registerDao(AppInfoBean.class, appInfoBeanDao);
    }
    
    public void clear() {
        appInfoBeanDaoConfig.clearIdentityScope();
    }

    public AppInfoBeanDao getAppInfoBeanDao() {
        return appInfoBeanDao;
    }

}
