/*
 * Reuses InvoicePickDialog unchanged, so a city list gets the same one-column picker and the same
 * sure and cancel handling.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;

import java.util.ArrayList;

/**
 * 选择用车城市: 一列城市名
 */
public class CityPickForBDialog extends InvoicePickDialog {

    public CityPickForBDialog(Context context, ArrayList<String> names) {
        super(context, names);
    }
}
