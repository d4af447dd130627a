/*
 * Turns an order status code into the line shown for that step by indexing a fixed table of
 * messages. The cancel reason is added where there is one. Messages that ask for a contact get a
 * tappable phone number, or lose their prompt when no number is known.
 */
package com.app.jiaoji.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.jiaoji.App;
import com.app.jiaoji.bean.order.OrderStatusEnum;

public class OrderUtils {

    /**
     * Texts for the statuses of OrderStatusEnum, by code 0 to 22.
     */
    private static final String[] DES = {
            "订单已取消", "订单已提交, 请尽快完成支付", "支付超时, 订单已关闭", "支付成功, 订单正在处理",
            "正在为您分配跑男", "等待跑男接单", "跑男正在赶往取货, 跑男电话: ", "跑男正在送货, 跑男电话: ",
            "订单异常, 请联系站点: ", "商品已送达, 请确认收货", "订单已完成, 感谢您的使用",
            "退款申请已提交, 等待处理", "退款申请被拒绝, 如有疑问请联系站点: ", "退款处理中",
            "退款失败, 请联系站点: ", "退款已完成, 款项将原路退回", "跑男拒绝或超时, 正在重新分配",
            "支付失败, 请重新支付", "等待商家接单", "商家拒绝或超时, 如有疑问请联系站点: ", "商家正在派送",
            "跑男取货失败, 请联系站点: ", "跑男送货失败, 请联系站点: "};

    /**
     * The description of an order step. A cancelled order adds its reason; steps that name a
     * contact end with the sender's or the site's number, which opens the dialer when tapped.
     */
    public static CharSequence getStatusDes(int status, String cancelReason, String senderPhone, String sitePhone) {
        // A code outside the table gives empty text instead of throwing.
        if (status < 0 || status >= DES.length) return "";
        SpannableStringBuilder sb = new SpannableStringBuilder(DES[status]);
        if (status == OrderStatusEnum.CANCEL.val() && !StringUtils.checkStrIsNull(cancelReason)) {
            sb.append(", 原因: ").append(cancelReason);
        }
        // Messages ending in ": " expect a number after them. The two steps matched against
        // SENDER_CHARGING and SENDER_DELIVERING take senderPhone; every other such step takes
        // sitePhone.
        if (DES[status].endsWith(": ")) {
            final String phone = status == OrderStatusEnum.SENDER_CHARGING.val() || status == OrderStatusEnum.SENDER_DELIVERING.val() ? senderPhone : sitePhone;
            if (StringUtils.checkStrIsNull(phone)) {
                // With no number, everything from the message's last ", " is cut, so "订单异常, 请联系站点:
                // " becomes "订单异常".
                sb.delete(DES[status].lastIndexOf(", "), sb.length());
            } else {
                int start = sb.length();
                // The span covers only the appended number. NEW_TASK is needed because the dial
                // screen is started from the application context, not from an activity.
                sb.append(phone).setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                    }
                }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
