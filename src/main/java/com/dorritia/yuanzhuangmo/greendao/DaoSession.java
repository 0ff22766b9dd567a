/*
 * Gives one database session access to two entity tables, the shopping cart and the search
 * history. The constructor copies each table's shared configuration from the map and gives each
 * copy an identity scope of the requested type. It then builds a DAO on that copy and registers
 * the DAO under its entity class, so the getters always return these same two instances. clear()
 * empties both identity scopes, dropping cached entity objects but leaving database rows alone.
 */
package com.dorritia.yuanzhuangmo.greendao;

import com.zalmetia.qipai.gp.cart.model.db.ShoppingCartTable;
import com.zalmetia.qipai.gp.personal.model.entity.SearchHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO.
 */
@SuppressWarnings("all")
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig shoppingCartTableDaoConfig;

    private final DaoConfig searchHistoryDaoConfig;
    private final ShoppingCartTableDao shoppingCartTableDao;

    private final SearchHistoryDao searchHistoryDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
    DaoConfig> daoConfigMap) {
        super(db);


        // Cloning gives this session its own identity scope instead of sharing the map's config;
        // the map must hold an entry for each DAO class, or get returns null and clone throws
        // NullPointerException.
        shoppingCartTableDaoConfig = daoConfigMap.get(ShoppingCartTableDao.class).clone();
        shoppingCartTableDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);


        shoppingCartTableDao = new ShoppingCartTableDao(shoppingCartTableDaoConfig, this);

        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);


        // Registering by entity class lets the base session's generic calls, such as insert or
        // load with an entity or its class, find the matching DAO.
        registerDao(ShoppingCartTable.class, shoppingCartTableDao);

        registerDao(SearchHistory.class, searchHistoryDao);

    }
    
    /**
     * Only cached objects are forgotten, so later loads build fresh instances from the database.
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
