package com.app.jiaoji.bean.shop;

/**
 * Every code is a String, so compare against "1" rather than the number 1.
 */
public class QrCodeData {
    public String site;
    public String good;
    public String type;
    public String merchant;
    public String qrType;
//    type	string	类型，1外卖商家，2店内码，3摊位
//    qrType	string	二维码类型，1-商户店铺二维码，2-餐位二维码
//    site	string	场地ID
//    merchant	string	商户编码
//    good	string	二维码中携带的商品信息
}
