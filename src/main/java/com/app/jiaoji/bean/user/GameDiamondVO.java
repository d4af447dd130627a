/*
 * Request holder of a game id and an order id. Both setters return this so calls can be chained,
 * for example new GameDiamondVO().setGameId(g).setOrderId(o).
 */
package com.app.jiaoji.bean.user;

import java.io.Serializable;

public class GameDiamondVO implements Serializable {
    public String gameId;
    public String orderId;

    public GameDiamondVO setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public GameDiamondVO setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
