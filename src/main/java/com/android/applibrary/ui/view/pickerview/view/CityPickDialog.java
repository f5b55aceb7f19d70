/*
 * Loads the whole province, city and district tree from a JSON asset when constructed, and keeps
 * the file's key order through LinkedHashMaps. Three NumberPickers show the names by index. A
 * province change refills the cities at index 0, and refilling the cities always refills the
 * districts at 0, so the cascade runs downward only. The current names are derived from the picker
 * values each time rather than stored. The sure button reports the three names joined and then
 * onDismiss, and the cancel button reports only onDismiss; neither button calls dismiss here.
 */
package com.android.applibrary.ui.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.android.applibrary.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区选择 (地区数据在 assets/regions.json: 省 -> 市 -> 区)
 */
public class CityPickDialog extends Dialog {
    private final Map<String, LinkedHashMap<String, List<String>>> regions;
    private final List<String> provinces;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;
    private CityPickListener cityPickListener;

    public interface CityPickListener {
        void onChoose(String address);

        void onDismiss(Object obj);
    }

    public CityPickDialog(Context context) {
        super(context);
        // A missing or unreadable asset throws IllegalStateException from the constructor, so the
        // dialog cannot be built without it.
        try (Reader reader = new InputStreamReader(context.getAssets().open("regions.json"), StandardCharsets.UTF_8)) {
            regions = new Gson().fromJson(reader, new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The province order follows the JSON key order; a province picker value is an index into
        // this list.
        provinces = new ArrayList<>(regions.keySet());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_pick);
        provincePicker = (NumberPicker) findViewById(R.id.np_province);
        cityPicker = (NumberPicker) findViewById(R.id.np_city);
        districtPicker = (NumberPicker) findViewById(R.id.np_district);
        fill(provincePicker, provinces, 0);
        // Fills the cities for the first province, which in turn fills the districts for its first
        // city.
        showCities(0);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is ignored because showCities reads the province picker's current value
                // itself.
                showCities(0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts(0);
            }
        });
        findViewById(R.id.tv_city_pick_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPickListener != null) {
                    // Example: picker values 0, 1 and 2 join the first province, its second city
                    // and that city's third district, with no separators.
                    cityPickListener.onChoose(province() + city() + districts().get(districtPicker.getValue()));
                    cityPickListener.onDismiss(null);
                }
            }
        });
        findViewById(R.id.tv_city_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPickListener != null) {
                    cityPickListener.onDismiss(null);
                }
            }
        });
    }

    public void setCityPickListener(CityPickListener listener) {
        cityPickListener = listener;
    }

    /**
     * Turns the pickers to the city and district when the region data holds them.
     */
    public void setDefaultCity(String city, String district) {
        // Uses the pickers, so it works only after onCreate has run, that is, once the dialog has
        // been shown. If a city name appears under several provinces, the first province wins.
        for (int p = 0; p < provinces.size(); p++) {
            List<String> cities = new ArrayList<>(regions.get(provinces.get(p)).keySet());
            if (cities.contains(city)) {
                provincePicker.setValue(p);
                showCities(cities.indexOf(city));
                // An unknown district gives an indexOf of -1, which is clamped to the first
                // district.
                showDistricts(Math.max(0, districts().indexOf(district)));
                return;
            }
        }
    }

    private String province() {
        return provinces.get(provincePicker.getValue());
    }

    /**
     * Builds a new list on each call, because a key set has no index access; the order matches the
     * JSON.
     */
    private List<String> cities() {
        return new ArrayList<>(regions.get(province()).keySet());
    }

    private String city() {
        return cities().get(cityPicker.getValue());
    }

    private List<String> districts() {
        return regions.get(province()).get(city());
    }

    private void showCities(int selected) {
        fill(cityPicker, cities(), selected);
        showDistricts(0);
    }

    private void showDistricts(int selected) {
        fill(districtPicker, districts(), selected);
    }

    private static void fill(NumberPicker picker, List<String> values, int selected) {
        // The old names are cleared first, so the picker never holds a name array that no longer
        // fits the range while that range changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list gives a max of -1, which NumberPicker rejects with an
        // IllegalArgumentException.
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(selected);
    }
}
