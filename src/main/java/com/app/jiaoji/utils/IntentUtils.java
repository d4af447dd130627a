package com.app.jiaoji.utils;

import android.content.Intent;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;

public class IntentUtils {

    /**
     * Starts the partner game app (package in the string resource game_package) where the claimed
     * diamonds are used; tells the user when it is not installed.
     */
    public static void jinyunGame() {
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getString(R.string.game_package));
        if (intent == null) {
            Toast.makeText(App.getContext(), "未安装游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }
}
