/*
 * Collects a feedback or complaint text plus a contact link and posts them to the server as a
 * ComplaintData. The radio group sets type: 1 for the feedback button, 2 for the complaint button.
 * A text watcher keeps a character count under the input, and the send menu item validates both
 * fields before the request. A successful reply shows the server's description and closes the
 * screen, while a failure shows the error and keeps the input.
 */
package com.app.jiaoji.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.complaint.ComplaintData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;

import java.util.Locale;

import retrofit2.Response;

public class FeedbackActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_link)
    EditText etLink;

    /**
     * Set in beforeTextChanged and read in afterTextChanged to size the counter. It stores the
     * reference the watcher was handed.
     */
    private CharSequence temp;//监听前的文本
    @BindView(R.id.rg_feedback_type)
    RadioGroup rgFeedbackType;
    /**
     * Starts at 1, so an untouched radio group sends the feedback type. A checked id other than
     * the two buttons leaves it unchanged.
     */
    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        etFeedback.addTextChangedListener(this);
        rgFeedbackType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_feedback:
                        type = 1;
                        break;
                    case R.id.rb_complain:
                        type = 2;
                        break;
                }
            }
        });
    }

    private void sendFeedback() {
        String feedback = etFeedback.getText().toString().trim();
        String link = etLink.getText().toString().trim();
        // The checks run in order: an empty feedback text is reported first, and the link is
        // checked only when the text is present. trim makes whitespace-only input count as empty.
        if (feedback.isEmpty()) {
            Toast.makeText(this, "反馈意见不能为空", Toast.LENGTH_SHORT).show();
        } else if (link.isEmpty()) {
            Toast.makeText(FeedbackActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
        } else {
            getFeedbackResult(link, feedback);
        }

    }

    private void getFeedbackResult(String link, String feedback) {
        ComplaintData complaintData = new ComplaintData();
        complaintData.type = type;
        complaintData.link = link;
        complaintData.content = feedback;
        JRequest.getJiaojiApi().addComplaint(complaintData).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                // Uses the application context, so the toast is not tied to the activity that
                // finish() closes next.
                Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(App.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, once temp holds 300 characters the counter reads 300 and the limit toast
        // appears. The toast does not stop further input.
        tvCount.setText(String.format(Locale.getDefault(), "%d", temp.length()));
        if (temp.length() >= 300){
            Toast.makeText(this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                sendFeedback();
                break;
        }
        // Returns true for every item, including ones other than action_send.
        return true;
    }
}
