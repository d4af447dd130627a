/*
 * Serializable answer to a discount calculation, carrying the price to pay.
 */
package com.app.jiaoji.bean.dest;

import java.io.Serializable;

public class CalculationDiscountData implements Serializable {
    /** In fen. */
    public String realPayPrice;
}
