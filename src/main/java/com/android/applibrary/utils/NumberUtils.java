package com.android.applibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * An amount with two decimals, e.g. "500.0" gives "500.00".
     */
    public static String formatMoney(String amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
