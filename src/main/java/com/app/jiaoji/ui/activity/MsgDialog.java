/*
 * Activity opened through the router path "msgbox" that shows a message taken from the intent
 * extras "title", "content" and "btnTxt". Each missing extra falls back to a fixed default, and
 * the button closes the activity.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jiaoji.R;
import com.github.mzule.activityrouter.annotation.Router;

@Router("msgbox")
public class MsgDialog extends AppCompatActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_dialog);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String msgTitle = intent.getStringExtra("title");
        String msgContent = intent.getStringExtra("content");
        String msgBtnTxt = intent.getStringExtra("btnTxt");

        // Only a missing (null) extra gets the default; an empty string is shown as it is, leaving
        // a blank title, body or button.
        if (msgTitle == null) msgTitle = "提示";
        setTitle(msgTitle);

        if (msgContent == null) msgContent = "内容";
        tvContent.setText(msgContent);

        if (msgBtnTxt == null) msgBtnTxt = "确定";
        btnOk.setText(msgBtnTxt);
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Closes the dialog the same way the back key does, so tapping OK and pressing back behave
        // alike.
        onBackPressed();
    }
}
