/*
 * Lets the user enter a bill total and an optional amount kept out of discounts, lists the shop's
 * full-reduce offers and coupons as check boxes, and shows the price to pay. On start it requests
 * the shop (title and indoor-discount flag) and the offer list at the same time. Once offers
 * arrive, one text watcher on both amount fields runs calPrice, which estimates each offer
 * locally, checks the cheapest and asks the server for its real price. Check boxes in cbs share
 * indexes with allDiscountInfoList, and selectedDiscountIndex links the checked box to the ids
 * sent by toPay, which creates the order and opens PayActivity with its number.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.dest.CalculationDiscountData;
import com.app.jiaoji.bean.dest.QuickPayCreateOrderData;
import com.app.jiaoji.bean.dest.QuickPayListData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.DecimalDigitsInputFilter;
import com.app.jiaoji.utils.DecimalUtil;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 快捷支付
 */
@Router("quickPay")
@NBSInstrumented
public class QuickPayActivity extends BaseActivity {

    /**
     * Shows or hides the no-discount row; checkInputMoneyValue validates the no-discount value
     * only while this box is checked.
     */
    @BindView(R.id.cb_unavailable)
    AppCompatCheckBox cbIsInputNoDiscountMoneyValue;
    @BindView(R.id.et_total_money)
    EditText etTotalMoney;
    @BindView(R.id.ll_no_discount)
    LinearLayout llNoDiscount;
    @BindView(R.id.et_no_discount)
    EditText etNoDiscount;
    @BindView(R.id.tv_true_money)
    TextView tvTrueMoney;
    @BindView(R.id.ll_discount_optional)
    LinearLayout llDiscountOptional;
    @BindView(R.id.btn_pay)
    Button btnPay;

    //计算出来的最后需要支付的金额
    private float truePayValue = 0;
    /**
     * One check box per offer, in the same order as allDiscountInfoList; each box's tag is its
     * index here.
     */
    private List<AppCompatCheckBox>  cbs = new ArrayList<>();
    private UserInfoData userData;
    private QuickPayListData payInfo;
    private String selectedDiscountId = ""; //选中的优惠id
    /**
     * -1 means no offer is applied; toPay reads it to decide which offer id to send.
     */
    private int selectedDiscountIndex = -1; //选中的优惠位置
    /**
     * Full-reduce offers first, then coupons; this order must match the order the check boxes were
     * created in.
     */
    private ArrayList<QuickPayListData.BaseDiscountInfo> allDiscountInfoList = new ArrayList<>();
    private String merchantId;
    private ShopDataEntity shopDataEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.dest_shop_activity_quick_payment;
    }

    @Override
    protected void initView() {
        setTitle("快捷支付");
        initData();
        etTotalMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,2)});
        etNoDiscount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,2)});
    }

    private void initData() {
        // merchantId must be set before the two requests below, since both send it.
        merchantId = getIntent().getStringExtra("shopId");
        // userData.id is sent with every price and order request.
        userData = (UserInfoData) SpUtils.getBean("userData");
        getShopInfo();
        getPayInfo(merchantId);
    }

    /**
     * Loads the offers on an IO thread and handles the answer on the main thread; an error or a
     * null data body closes the screen, since nothing can be priced without it.
     */
    private void getPayInfo(String merchantId) {
        JRequest.getJiaojiApi().quickinfo(merchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData<QuickPayListData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        finish();
                    }

                    @Override
                    public void onNext(BaseData<QuickPayListData> dataBaseData) {
                        // The check boxes and the amount watcher are created only here, so until
                        // this answer arrives typing does not trigger pricing.
                        if (dataBaseData.data != null){
                            payInfo = dataBaseData.data;
                            initPayInfoList(payInfo);
                        }else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Shows the progress dialog while the shop loads; on any failure shopDataEntity stays null,
     * which makes toPay return without a message.
     */
    private void getShopInfo() {
        showPdialog();
        JRequest.getJiaojiApi().getShop(merchantId,null,null)
                .enqueue(new RetrofitCallback<BaseData<ShopDataEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseData<ShopDataEntity>> response) {
                        dismissPdialog();
                        if (response.body().data != null){
                            shopDataEntity = response.body().data;
                            // Replaces the fixed title set in initView with the shop name.
                            setTitle( response.body().data.name);
                        }
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<ShopDataEntity>> response) {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(String message) {
                        dismissPdialog();
                    }
                });
    }

    /**
     * Marks each entry with isReduce so later code knows whether to cast it to FullReduceEntity or
     * DiscountEntity, then builds one check box per entry.
     */
    private void initPayInfoList(QuickPayListData payInfo) {
        for (int i=0; i<payInfo.fullreducecanuse.size(); i++){
            //满减
            payInfo.fullreducecanuse.get(i).isReduce = true;
            initDiscountOptionalItem(payInfo.fullreducecanuse.get(i));
        }
        for (int i=0; i<payInfo.quickpayinfocanuse.size(); i++){
            //优惠券
            payInfo.quickpayinfocanuse.get(i).isReduce = false;
            initDiscountOptionalItem(payInfo.quickpayinfocanuse.get(i));
        }
        //添加到优惠列表
        allDiscountInfoList.addAll(payInfo.fullreducecanuse);
        allDiscountInfoList.addAll(payInfo.quickpayinfocanuse);

        //监听金额输入变化
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field shows the typed total (or "0") and unchecks every offer.
                if (StringUtils.checkStrIsNull(charSequence.toString())){
                    //输入框变成空,价格重置
                    resetPayValueShow(etTotalMoney.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If StringUtils.parseFloat throws, the last typed character is deleted and
                // pricing is skipped; the deletion fires this watcher again with the shorter text.
                try {
                    StringUtils.parseFloat(editable.toString());
                }catch (Exception ex){
                    //解析出错
                    if (editable.length()>0)
                        editable.delete(editable.length()-1,editable.length());
                    return;
                }
                if (StringUtils.checkStrIsNull(editable.toString())){
                    //输入框变成空,价格重置
                    resetPayValueShow((etTotalMoney.getText().toString()));
                }
                // Runs after every edit that parses, including an empty one.
                calPrice();
            }
        };
        etTotalMoney.addTextChangedListener(textWatcher);
        etNoDiscount.addTextChangedListener(textWatcher);
    }

    /**
     * Picks the offer with the lowest price and applies it. Until payInfo has loaded or when there
     * are no offers, the typed total is shown as the amount to pay. All amounts are integer cents.
     */
    private void calPrice() {
        if (payInfo ==null|| ListUtils.isEmpty(allDiscountInfoList)) {
            resetPayValueShow(etTotalMoney.getText().toString());
            return;
        }
        //计算惠后
        for (int i=0; i<allDiscountInfoList.size(); i++){
            QuickPayListData.BaseDiscountInfo info =allDiscountInfoList.get(i);
            // position is rewritten with the list index on each pass.
            info.position = i;
            // Full-reduce works on total minus no-discount cents. Example: total 10000,
            // no-discount 0, fullPrice "5000", reducePrice "1000": times = 10000/5000 = 2 and
            // price = 10000 - 1000*2 = 8000. Below the threshold the price is the full total.
            if (info.isReduce){
                //满减
                if (getTotalMoney()-getNoDiscountMoney() < Float.parseFloat(((QuickPayListData.FullReduceEntity) info).fullPrice)){
                    info.price = getTotalMoney();
                }else {
                    int times = (getTotalMoney()-getNoDiscountMoney())/ StringUtils.parseInt(((QuickPayListData.FullReduceEntity) info).fullPrice);
                    info.price = getTotalMoney() - StringUtils.parseInt(((QuickPayListData.FullReduceEntity) info).reducePrice)*times;
                }
            }else {
                //优惠券
                info.price = (int)((getTotalMoney()-getNoDiscountMoney()) * StringUtils.parseDouble(((QuickPayListData.DiscountEntity) info).discount)/100) +getNoDiscountMoney();
            }
        }
        //选出惠后金额最低的优惠
        int index = 0;
        // The comparison is strict, so on a tie the earlier entry wins; full-reduce offers come
        // first in the list.
        for (int i=0; i<allDiscountInfoList.size(); i++){
            index = allDiscountInfoList.get(i).price < allDiscountInfoList.get(index).price? i :index;
        }
        // Checking a box that was unchecked runs its listener, which unchecks the others, sets
        // selectedDiscountIndex and may send its own price request; the call below sends one more
        // with isAuto true.
        cbs.get(index).setChecked(true);
        if (allDiscountInfoList.get(index).isReduce){
            calculationPrice("",((QuickPayListData.FullReduceEntity)allDiscountInfoList.get(index)).quickPayFullReduceId,cbs.get(index),true);
        }else {
            calculationPrice(((QuickPayListData.DiscountEntity)allDiscountInfoList.get(index)).quickPayInfoId,"",cbs.get(index),true);
        }

    }

    /**
     * Validates first, and checkInputMoneyValue may uncheck the box and stop here. Exactly one of
     * the two ids is filled by callers. isAuto only hides the server's message when the offer
     * turns out unusable. Every failure path unchecks the box, clears the selection and shows the
     * typed total.
     */
    private void calculationPrice(String quickinfoid,String fullreduceid, final CompoundButton checkBox,final boolean isAuto) {
        if (checkInputMoneyValue(checkBox)) return;

        tvTrueMoney.setText("计算中...");
        JRequest.getJiaojiApi().calQk(quickinfoid,fullreduceid,merchantId,userData.id,getTotalMoney(),getNoDiscountMoney())
                .enqueue(new RetrofitCallback<BaseData<CalculationDiscountData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<CalculationDiscountData>> response) {
                        // The offer was unchecked meanwhile (e.g. the no-discount box was cleared):
                        // its price no longer applies.
                        if (!checkBox.isChecked()) return;
                        if (response.body().data != null){
                            //优惠后的金额
                            float discountPrice = Float.parseFloat(response.body().data.realPayPrice);
                            // realPayPrice arrives in cents. Example: "9200" becomes 92.0 and is
                            // shown as "92.00"; Locale.US keeps a dot as separator so
                            // setPayMoneyValue can parse it back.
                            discountPrice /=100f;
                            //设置优惠后的金额
                            setPayMoneyValue(String.format(Locale.US,"%.2f",discountPrice));
                        }else {
                            //当前选中的优惠不可用
                            checkBox.setChecked(false);
                            selectedDiscountIndex = -1;
                            setPayMoneyValue(etTotalMoney.getText().toString());
                            if (!isAuto){
                                Toast.makeText(App.getContext(),response.body().description,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<CalculationDiscountData>> response) {
                        //当前选中的优惠不可用
                        checkBox.setChecked(false);
                        selectedDiscountIndex = -1;
                        setPayMoneyValue(etTotalMoney.getText().toString());
                    }

                    @Override
                    public void onError(String message) {
                        //当前选中的优惠不可用
                        Toast.makeText(App.getContext(),message,Toast.LENGTH_SHORT).show();
                        checkBox.setChecked(false);
                        selectedDiscountIndex = -1;
                        setPayMoneyValue(etTotalMoney.getText().toString());
                    }
                });
    }

    /**调用快捷支付接口*/
    private void toPay() {
        // Checks the amounts again, with no box to uncheck.
        if (checkInputMoneyValue(null)) return;
            // Without shop data there is no siteId or indoor flag, so no order is placed and no
            // message is shown.
            if (shopDataEntity==null)return;
            // When StringUtils.isTrue rejects the shop's indoorDiscount flag, the user is told the
            // shop does not support this service.
            if (!StringUtils.isTrue(shopDataEntity.indoorDiscount)){
                Toast.makeText(this,"该店铺暂不支持当前业务，请选择其他服务",Toast.LENGTH_SHORT).show();
                return;
            }

            showPdialog();
            String discountId = "";
            String fullDiscoutId = "";
            String siteId = shopDataEntity.siteId;
            // At most one of the two ids is filled, chosen by the selected offer's kind; with no
            // selection both stay empty.
            if (selectedDiscountIndex >=0){
                QuickPayListData.BaseDiscountInfo info = allDiscountInfoList.get(selectedDiscountIndex);
                if (info.isReduce){
                    fullDiscoutId = ((QuickPayListData.FullReduceEntity)info).quickPayFullReduceId;
                }else {
                    discountId = ((QuickPayListData.DiscountEntity)info).quickPayInfoId;
                }
            }
            // Sends the same cent amounts used for pricing together with the selected offer id.
            JRequest.getJiaojiApi().subQk(siteId,true,"1",discountId,fullDiscoutId,merchantId,
                    userData.id, getTotalMoney(),  getNoDiscountMoney())
                    .enqueue(new RetrofitCallback<BaseData<QuickPayCreateOrderData>>() {
                        @Override
                        public void onSuccess(Response<BaseData<QuickPayCreateOrderData>> response) {
                            dismissPdialog();
                            if (response.body().data != null){
                                //生成订单成功，继续支付流程
                                String orderNumber = response.body().data.orderNum;
                                Intent intent = new Intent(QuickPayActivity.this,PayActivity.class);
                                intent.putExtra("data",orderNumber);
                                intent.putExtra("type",302);
                                startActivity(intent);
                                // The order number goes to PayActivity and this screen is closed.
                                finish();
                            }else {
                                //生成订单失败
                                Toast.makeText(App.getContext(),response.body().description,Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            dismissPdialog();
                            //生成订单失败
                            Toast.makeText(App.getContext(),message,Toast.LENGTH_SHORT).show();
                            //恢复配置
                            selectedDiscountIndex = -1;
                            // Shows the typed total again, since no offer is recorded as selected.
                            setPayMoneyValue(etTotalMoney.getText().toString());
                        }
                    });
    }

    /**
     *  检查输入金额的正确性
     */
    private boolean checkInputMoneyValue(CompoundButton checkBox) {
        QuickPayListData.BaseDiscountInfo info = null;
        // The selected offer is read before the checks, because failed checks reset
        // selectedDiscountIndex.
        if (selectedDiscountIndex >=0)
            info = allDiscountInfoList.get(selectedDiscountIndex);
        if (StringUtils.checkStrIsNull(etTotalMoney.getText().toString())){
            Toast.makeText(this,"请输入消费金额",Toast.LENGTH_SHORT).show();
            selectedDiscountIndex = -1;
            if (checkBox != null)
                checkBox.setChecked(false);
            return true;
        }
        // Both getters return -1 when the text cannot be parsed.
        if (getTotalMoney() == -1
                ||(cbIsInputNoDiscountMoneyValue.isChecked()&&getNoDiscountMoney()==-1)){
            Toast.makeText(this,"请填写正确的金额（最多精确到分）",Toast.LENGTH_SHORT).show();
            return true;
        }
        // Example: total 5000 with no-discount 6000 cents fails here.
        if (cbIsInputNoDiscountMoneyValue.isChecked()&&getNoDiscountMoney()>getTotalMoney()){
            Toast.makeText(this,"不参与优惠金额不能大于总金额",Toast.LENGTH_SHORT).show();
            selectedDiscountIndex = -1;
            if (checkBox != null)
                checkBox.setChecked(false);
            return  true;
        }
        // Only the discountable part counts toward the threshold. Example: total 6000, no-discount
        // 2000, fullPrice "5000": 4000 < 5000, so the offer is refused.
        if (info!=null&&info.isReduce&&getTotalMoney()-getNoDiscountMoney() < Float.parseFloat(((QuickPayListData.FullReduceEntity)info).fullPrice)){
            Toast.makeText(this,"您的消费金额不满足该优惠使用条件",Toast.LENGTH_SHORT).show();
            selectedDiscountIndex = -1;
            if (checkBox != null)
                checkBox.setChecked(false);
            return true;
        }
        return false;
    }

    /**初始化优惠选项*/
    private void initDiscountOptionalItem(final QuickPayListData.BaseDiscountInfo  info) {
        // Inflated without attaching, then added to the list at the end so the row order matches
        // cbs.
        final View view = LayoutInflater.from(this).inflate(R.layout.dest_shop_item_quick_pay_optional,llDiscountOptional,false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_discount_title);
        tvTitle.setText(info.name);
        final AppCompatCheckBox cb = (AppCompatCheckBox) view.findViewById(R.id.cb_option);
        // The tag is the box's index before it is added, equal to its entry's index in
        // allDiscountInfoList.
        cb.setTag(cbs.size());
        cbs.add(cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    //选中了优惠
                    int index = (int) cb.getTag();
                    // Runs before the new index is set, so the previously selected box's unchecked
                    // branch still matches and resets the shown price.
                    setCbsAllFalse(index);
                    selectedDiscountIndex = index;
                    if (info.isReduce){
                        //满减
                        if ((getTotalMoney()-getNoDiscountMoney()) < StringUtils.parseInt(((QuickPayListData.FullReduceEntity)info).fullPrice)){
                            //金额门槛不能满足 不能使用
                            cb.setChecked(false);
                            // Unchecking above already ran this listener's else branch, which
                            // reset the price and index because this box was selected; these lines
                            // repeat that.
                            setPayMoneyValue(etTotalMoney.getText().toString());
                            selectedDiscountIndex = -1;
                        }else {
                            selectedDiscountId = ((QuickPayListData.FullReduceEntity)info).quickPayFullReduceId;
                            //可用满减
                            calculationPrice("",selectedDiscountId,compoundButton,false);
                        }
                    }else {
                        //优惠券
                        selectedDiscountId = ((QuickPayListData.DiscountEntity)info).quickPayInfoId;
                        calculationPrice(selectedDiscountId,"",compoundButton,false);
                    }
                }else {
                    //取消了选中
                    int index = (int) cb.getTag();

                    //如果取消的是已选的优惠，就恢复不使用优惠
                    if (selectedDiscountIndex== index){
                        setPayMoneyValue(etTotalMoney.getText().toString());
                        selectedDiscountIndex = -1;
                    }
                }
            }
        });
        // Tapping anywhere on the row toggles the box and so runs the listener above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.setChecked(!cb.isChecked());
            }
        });
        llDiscountOptional.addView(view);
    }

    /**
     * Unchecks every box except index; -1 unchecks all. Each change runs that box's listener.
     */
    private void setCbsAllFalse(int index) {
        for (int i=0; i<cbs.size(); i++){
            if (index == i) continue;
            cbs.get(i).setChecked(false);
        }
    }

    /**
     * Unchecks every box; each change runs its listener.
     */
    private void setCbsFalse() {
        for (int i=0; i<cbs.size(); i++){
            cbs.get(i).setChecked(false);
        }
    }

    /**
     * Either way all offers are cleared and the typed total is shown, since the price basis
     * changed.
     */
    @OnCheckedChanged(R.id.cb_unavailable)
    void onChecked(boolean b){
        if (b){
            llNoDiscount.setVisibility(View.VISIBLE);
        }else {
            llNoDiscount.setVisibility(View.GONE);
            // Clearing the field fires the amount watcher. The lines below then clear any
            // selection that the watcher just made, and its price answer is then dropped.
            etNoDiscount.setText("");
        }
        setCbsFalse();
        selectedDiscountIndex = -1;
        setPayMoneyValue(etTotalMoney.getText().toString());
    }


    @OnClick(R.id.btn_pay)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_pay:
                // truePayValue is 0 when nothing was entered, because resetPayValueShow then shows
                // "0", so paying is blocked.
                if (truePayValue == 0){
                    //金额为0
                    Toast.makeText(this,"金额不能为0",Toast.LENGTH_SHORT).show();
                }else {
                    toPay();
                }
                break;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu offers a declaration page about quick pay.
        getMenuInflater().inflate(R.menu.menu_declare, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.action_declare:
                Intent intent = new Intent(this, QuickPayDeclareActivity.class);
                // payInfo is null until the offer list has loaded.
                intent.putExtra("payInfo",payInfo);
                startActivity(intent);
                break;
        }
        return true;
    }


    //设置最后支付的金额
    private void setPayMoneyValue(String money) {
        // Empty text shows nothing; truePayValue is parsed from the same string.
        tvTrueMoney.setText(StringUtils.checkStrIsNull(money)?"":String.format("￥%s",money));
        truePayValue = StringUtils.parseFloat(money);
    }

    //获取输入的总金额
    private int getTotalMoney() {
        // Returns -1 for an empty or unparsable total. The text is multiplied by 100 with
        // DecimalUtil and parsed as an int, so "12.34" gives 1234 cents.
        int result =-1;
        String ts = etTotalMoney.getText().toString().trim();
        if (StringUtils.checkStrIsNull(ts))
            return result;
        try {
            ts = DecimalUtil.multiply(ts,"100",0);
            result = StringUtils.parseInt(ts);
        }catch (Exception ex){

        }
        return result;
    }

    //获取输入的不可优惠金额
    private int getNoDiscountMoney() {
        // Unlike the total, an empty no-discount field counts as 0, not -1.
        int result = 0;
        if (StringUtils.checkStrIsNull(etNoDiscount.getText().toString()))
            return result;
        // -1 stays only if parsing throws.
        result = -1;
        try {
            float ts = Float.parseFloat(etNoDiscount.getText().toString());
            BigDecimal bd = new BigDecimal(ts);
            // Rounds to two places half up before scaling; the int cast then truncates, so "12.34"
            // gives 1234.
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            ts = bd.floatValue();
            result = (int) (ts*100);
        }catch (Exception ex){

        }
        return result;
    }

    //重置优惠后的金额(回到最原始的值，去掉所有的优惠)
    private void resetPayValueShow(String money) {
        // An empty total shows "0", which sets truePayValue to 0.
        if (StringUtils.checkStrIsNull(money)){
            setPayMoneyValue("0");
        }else {
            setPayMoneyValue(money);
        }
        selectedDiscountIndex = -1;
        // -1 matches no index, so every box is unchecked.
        setCbsAllFalse(-1);
    }
}
