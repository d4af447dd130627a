/*
 * greenDAO entity for one favourite shop: the shop id and its type. key is the autoincrement row
 * key, which stays null until insert. The all-fields constructor takes key, id and type in that
 * order; pass a null key for a new row.
 */
package com.app.jiaoji.bean.shop;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A shop the user marked as favourite. id is the shop id; type 1 means takeout, 2 in-store.
 */
@Entity
public class FavoriteShopData {
    @Id(autoincrement = true)
    private Long key;
    public String id;
    /**
     * Primitive, so an unset type is stored as 0, which matches neither 1 nor 2.
     */
    private int type;

    public FavoriteShopData(Long key, String id, int type) {
        this.key = key;
        this.id = id;
        this.type = type;
    }

    public FavoriteShopData() {
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
