/*
 * Exercises the greenDAO session from GreenDaoUtils on two tables, cart goods and search history,
 * through insert, query, update and delete. Each phase writes through a DAO, clears the session,
 * and reads again, so the assertions see stored rows rather than cached objects.
 */
package com.app.jiaoji.greendao.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.search.HistorySearchData;
import com.app.jiaoji.utils.GreenDaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Test
    public void cartAndSearchHistoryRoundTrip() {
        DaoSession session = GreenDaoUtils.getInstance().getmDaoSession();
        CartGoodsEntityDao cartDao = session.getCartGoodsEntityDao();
        CartGoodsEntity cart = new CartGoodsEntity();
        // A null key lets insert assign one, which the assertion after the insert checks.
        cart.setKey(null);
        cart.setGoodOwnId("s1");
        cart.setGoodId("g1");
        cart.setGoodCount(2);
        cart.setPrice(9.9);
        cart.setDiscountPrice(8.5);
        // A negative value is stored so the read-back check shows the sign survives.
        cart.setCountRemain(-1);
        cartDao.insert(cart);
        assertNotNull(cart.getKey());

        // Clearing the session drops cached entities, so the next query builds a fresh object from
        // the row.
        session.clear();
        CartGoodsEntity row = cartDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq("g1")).build().unique();
        assertEquals(Integer.valueOf(2), row.getGoodCount());
        assertEquals(8.5, row.getDiscountPrice(), 0);
        assertEquals(-1, row.countRemain);
        // No name was ever set, so that column comes back null.
        assertNull(row.getGoodName());
        row.setGoodCount(3);
        cartDao.update(row);
        session.clear();
        // rx().list() emits one list and toBlocking().single() waits for it, so exactly one row
        // for owner s1 proves update changed the row rather than adding one.
        List<CartGoodsEntity> list = cartDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq("s1")).rx().list().toBlocking().single();
        assertEquals(1, list.size());
        assertEquals(Integer.valueOf(3), list.get(0).getGoodCount());
        cartDao.deleteByKey(row.getKey());
        // After the delete, unique() on the same filter matches nothing and returns null.
        assertNull(cartDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq("g1")).unique());

        HistorySearchDataDao historyDao = session.getHistorySearchDataDao();
        historyDao.insert(new HistorySearchData(null, "tea", 100L));
        historyDao.insert(new HistorySearchData(null, "rice", 200L));
        HistorySearchData tea = historyDao.queryBuilder().where(HistorySearchDataDao.Properties.Text.eq("tea")).unique();
        tea.setTime(300L);
        historyDao.update(tea);
        session.clear();
        assertEquals(Long.valueOf(300), historyDao.queryBuilder().where(HistorySearchDataDao.Properties.Text.eq("tea")).unique().getTime());
        historyDao.deleteByKey(tea.getKey());
        // Only tea's time was changed to 300 and only tea was deleted, so rice is the one row
        // left.
        List<HistorySearchData> left = historyDao.queryBuilder().rx().list().toBlocking().single();
        assertEquals(1, left.size());
        assertEquals("rice", left.get(0).text);
    }
}
