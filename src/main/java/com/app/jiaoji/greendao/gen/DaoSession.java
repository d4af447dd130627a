/*
 * Gives each session its own copy of the four DAO configs, each with an identity scope of the
 * requested type, and builds one DAO per copy bound to this session. registerDao maps each entity
 * class to its DAO, so the base session's generic entity calls reach the right table. clear
 * empties the four identity scopes, so later loads read rows again instead of reusing cached
 * objects. Configs must be cloned and scoped before the DAOs are built from them.
 */
package com.app.jiaoji.greendao.gen;

import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.search.HistorySearchData;
import com.app.jiaoji.bean.shop.FavoriteShopData;
import com.app.jiaoji.bean.shop.FootprintShopData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one session (and their identity scopes).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones, so the identity cache of one session never holds another
     * session's objects.
     */
    private final DaoConfig cartGoodsEntityDaoConfig;
    private final DaoConfig favoriteShopDataDaoConfig;
    private final DaoConfig footprintShopDataDaoConfig;
    private final DaoConfig historySearchDataDaoConfig;

    private final CartGoodsEntityDao cartGoodsEntityDao;
    private final FavoriteShopDataDao favoriteShopDataDao;
    private final FootprintShopDataDao footprintShopDataDao;
    private final HistorySearchDataDao historySearchDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first keeps the master's shared config unchanged. get returns null for a DAO
        // class that DaoMaster did not register, and clone then throws.
        cartGoodsEntityDaoConfig = daoConfigMap.get(CartGoodsEntityDao.class).clone();
        cartGoodsEntityDaoConfig.initIdentityScope(type);

        favoriteShopDataDaoConfig = daoConfigMap.get(FavoriteShopDataDao.class).clone();
        favoriteShopDataDaoConfig.initIdentityScope(type);

        footprintShopDataDaoConfig = daoConfigMap.get(FootprintShopDataDao.class).clone();
        footprintShopDataDaoConfig.initIdentityScope(type);

        historySearchDataDaoConfig = daoConfigMap.get(HistorySearchDataDao.class).clone();
        historySearchDataDaoConfig.initIdentityScope(type);

        // Each DAO receives the already scoped config, so its cache type matches the type
        // argument.
        cartGoodsEntityDao = new CartGoodsEntityDao(cartGoodsEntityDaoConfig, this);
        favoriteShopDataDao = new FavoriteShopDataDao(favoriteShopDataDaoConfig, this);
        footprintShopDataDao = new FootprintShopDataDao(footprintShopDataDaoConfig, this);
        historySearchDataDao = new HistorySearchDataDao(historySearchDataDaoConfig, this);

        // The key is the entity class, not the DAO class. Entity-level calls on the session are
        // looked up this way.
        registerDao(CartGoodsEntity.class, cartGoodsEntityDao);
        registerDao(FavoriteShopData.class, favoriteShopDataDao);
        registerDao(FootprintShopData.class, footprintShopDataDao);
        registerDao(HistorySearchData.class, historySearchDataDao);
    }

    /**
     * Only the in-memory caches are emptied. Rows in the database stay.
     */
    public void clear() {
        cartGoodsEntityDaoConfig.clearIdentityScope();
        favoriteShopDataDaoConfig.clearIdentityScope();
        footprintShopDataDaoConfig.clearIdentityScope();
        historySearchDataDaoConfig.clearIdentityScope();
    }

    public CartGoodsEntityDao getCartGoodsEntityDao() {
        return cartGoodsEntityDao;
    }

    public FavoriteShopDataDao getFavoriteShopDataDao() {
        return favoriteShopDataDao;
    }

    public FootprintShopDataDao getFootprintShopDataDao() {
        return footprintShopDataDao;
    }

    public HistorySearchDataDao getHistorySearchDataDao() {
        return historySearchDataDao;
    }

}
