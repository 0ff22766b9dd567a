/*
 * Holds one greenDAO session over a database, with one DAO for ShoppingCartTable entities and one
 * for SearchHistory entities. The constructor gives each DAO its own copy of the shared
 * configuration and identity scope. It then registers each DAO under its entity class so the
 * generic session methods can find it. clear empties both identity scopes.
 */
package com.zalmetia.qipai.gp.greendao;

import com.zalmetia.qipai.gp.cart.model.db.ShoppingCartTable;
import com.zalmetia.qipai.gp.personal.model.entity.SearchHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig shoppingCartTableDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final ShoppingCartTableDao shoppingCartTableDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain ShoppingCartTableDao, or clone on the null entry throws
        // NullPointerException. Cloning keeps this session's identity scope separate from other
        // sessions built from the same map.
        shoppingCartTableDaoConfig = daoConfigMap.get(ShoppingCartTableDao.class).clone();
        // type decides how loaded entities are cached, for example not at all or once per session.
        shoppingCartTableDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        shoppingCartTableDao = new ShoppingCartTableDao(shoppingCartTableDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        registerDao(ShoppingCartTable.class, shoppingCartTableDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }
    
    /**
     * Drops cached entities from both scopes, so later queries read from the database instead of
     * returning objects loaded earlier.
     */
    public void clear() {
        shoppingCartTableDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
    }

    public ShoppingCartTableDao getShoppingCartTableDao() {
        return shoppingCartTableDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}
