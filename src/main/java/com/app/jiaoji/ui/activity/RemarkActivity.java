/*
 * Edits a single piece of text for the caller in one of two modes picked by the type extra. With
 * 123 it edits an invoice title; any other value, including the default 121, edits an order
 * remark. Existing text arrives in the remark extra and is placed in the field. Saving from the
 * menu returns the trimmed text as invoiceTitle with result 124, or as remark with result 122, and
 * then finishes.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;

import java.util.Locale;

/**
 * Description 订单备注
 */
public class RemarkActivity extends BaseActivity {

    @BindView(R.id.et_remark) EditText etRemark;
    @BindView(R.id.tv_count) TextView tvCount;
    private String remark;
    /**
     * Set in beforeTextChanged and read in afterTextChanged for the character count and the limit
     * warning.
     */
    private CharSequence temp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }
    private int type;
    /**
     * Must run before the title and hint are set in initView, because both read type.
     */
    private void initData() {
        Intent intent = getIntent();
        remark = intent.getStringExtra("remark");
        type = intent.getIntExtra("type",121);
    }

    @Override
    protected void initView() {
        initData();
        setTitle(type == 123? "发票抬头" : "订单备注");
        etRemark.setHint(type == 123? "请填写发票抬头" : "请填写备注");
        if (remark != null) {
            etRemark.setText(remark);
        }
        // Added after the prefill, so setting the prefill text does not update the counter; only
        // later edits do.
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(String.format(Locale.getDefault(),"%d",temp.length()));
                // At 140 or more characters a toast is shown on each change; the text itself is
                // not cut.
                if (temp.length() >= 140) {
                    Toast.makeText(RemarkActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                }
            }
        });//监听备注
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save:
                String remark = etRemark.getText().toString().trim();
                Intent intent = new Intent();
                if(type == 123){
                    intent.putExtra("invoiceTitle", remark);
                    this.setResult(124, intent);
                }else{
                    intent.putExtra("remark",remark);
                    setResult(122,intent);
                }
                this.finish();
                break;
        }

        // Returns true for every item, including items other than action_save.
        return true;
    }

}
