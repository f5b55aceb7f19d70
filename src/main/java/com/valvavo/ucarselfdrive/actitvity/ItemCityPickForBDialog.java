/*
 * Turns the activity cities into their names in list order and hands them to the city picker, so
 * the picker's rows match the cities one to one.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;

import com.valvavo.ucarselfdrive.bean.CityActivityBean;

import java.util.ArrayList;

/**
 * 选择活动所在的城市: 列出活动的各个城市名
 */
public class ItemCityPickForBDialog extends CityPickForBDialog {

    public ItemCityPickForBDialog(Context context, ArrayList<CityActivityBean> cities) {
        super(context, names(cities));
    }

    private static ArrayList<String> names(ArrayList<CityActivityBean> cities) {
        ArrayList<String> names = new ArrayList<>();
        for (CityActivityBean city : cities) {
            names.add(city.getCityName());
        }
        return names;
    }
}
