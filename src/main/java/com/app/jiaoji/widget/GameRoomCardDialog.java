package com.app.jiaoji.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.app.jiaoji.utils.SpUtils;

/**
 * Once-a-day note that orders at this site earn game room cards (diamonds). "不再提示" stops it
 * for good through the key HomeFragment checks.
 */
public class GameRoomCardDialog extends AlertDialog {

    private GameRoomCardDialog(Context context) {
        super(context);
        setTitle("游戏房卡");
        setMessage("在本站点下单，订单完成后可在订单列表输入游戏ID领取钻石");
        setButton(BUTTON_POSITIVE, "知道了", (OnClickListener) null);
        setButton(BUTTON_NEGATIVE, "不再提示", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpUtils.putBoolean("key_game_dialog_not_show", true);
            }
        });
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public GameRoomCardDialog create() {
            return new GameRoomCardDialog(context);
        }
    }
}
