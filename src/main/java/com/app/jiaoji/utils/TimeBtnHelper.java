package com.app.jiaoji.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;

/**
 * Countdown on a get-code button: disabled and showing the seconds left while running, then
 * enabled again with its own text.
 */
public class TimeBtnHelper extends CountDownTimer {

    private final Button button;
    private CharSequence text;

    public TimeBtnHelper(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (text == null) text = button.getText();
        button.setEnabled(false);
        button.setText(String.format(Locale.getDefault(), "%d秒后重新获取", (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
