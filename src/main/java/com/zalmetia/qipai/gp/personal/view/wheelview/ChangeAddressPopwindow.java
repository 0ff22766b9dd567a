/*
 * Shows three linked wheels for province, city and area in a popup that slides up from the bottom,
 * and reports the chosen names. The province list is read once from the bundled JSON in the
 * constructor. Changing the province wheel rebuilds the city wheel, and every city rebuild or city
 * change rebuilds the area wheel. The confirm button reads the current index of each wheel and
 * passes the names to the listener, and both buttons dismiss the popup.
 */
package com.zalmetia.qipai.gp.personal.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.wheelview.adapter.ArrayWheelAdapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择弹窗(从底部弹出). 数据来自assets/province_data.json;
 * 直辖市只有两级, 此时返回的area为""
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {
    private final Context context;
    private final WheelView wvProvince;
    private final WheelView wvCity;
    private final WheelView wvArea;
    /**
     * Parsed tree from the asset; the wheel indices index straight into it.
     */
    private final Province[] provinces;
    private OnAddressCListener addressListener;

    public ChangeAddressPopwindow(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.pop_change_address, null);
        wvProvince = (WheelView) view.findViewById(R.id.wv_address_province);
        wvCity = (WheelView) view.findViewById(R.id.wv_address_city);
        wvArea = (WheelView) view.findViewById(R.id.wv_address_area);
        view.findViewById(R.id.tv_address_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_address_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.dialog_animation);

        // try-with-resources closes the reader; a missing or unreadable asset becomes an
        // IllegalStateException thrown from the constructor.
        try (Reader reader = new InputStreamReader(context.getAssets().open("province_data.json"), "UTF-8")) {
            provinces = new Gson().fromJson(reader, Province[].class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.name);
        }
        wvProvince.setViewAdapter(new ArrayWheelAdapter(context, names));
        // Only the province and city wheels are watched, since nothing depends on the area wheel
        // until confirm.
        wvProvince.addChangingListener(this);
        wvCity.addChangingListener(this);
        // Fills the city and area wheels for province 0.
        updateCities();
    }

    public void setAddresskListener(OnAddressCListener listener) {
        addressListener = listener;
    }

    private void updateCities() {
        List<String> names = new ArrayList<>();
        for (City city : provinces[wvProvince.getCurrentItem()].city) {
            names.add(city.name);
        }
        // setViewAdapter resets the city wheel to item 0 without notifying listeners, so the area
        // wheel must be rebuilt here explicitly.
        wvCity.setViewAdapter(new ArrayWheelAdapter(context, names));
        updateAreas();
    }

    private void updateAreas() {
        // The city's area list is used as is; for a two-level city it is empty and the wheel shows
        // only blank rows.
        wvArea.setViewAdapter(new ArrayWheelAdapter(context, currentCity().area));
    }

    private City currentCity() {
        // Relies on the city wheel index lying within the current province's list, which holds
        // because each city rebuild resets it to 0.
        return provinces[wvProvince.getCurrentItem()].city.get(wvCity.getCurrentItem());
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        // Only the province and city wheels are registered, so any other wheel reaching this point
        // is the city wheel.
        if (wheel == wvProvince) {
            updateCities();
        } else {
            updateAreas();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_address_sure && addressListener != null) {
            // With an empty area list the wheel has no real item, so "" is sent instead of
            // indexing into the list; a city with areas sends the area at the wheel's index.
            List<String> areas = currentCity().area;
            addressListener.onClick(provinces[wvProvince.getCurrentItem()].name, currentCity().name,
                    areas.isEmpty() ? "" : areas.get(wvArea.getCurrentItem()));
        }
        // Runs for both buttons, and for confirm even when no listener is set.
        dismiss();
    }

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    /**
     * Field names match the JSON keys name and city, which Gson fills by reflection.
     */
    private static class Province {
        String name;
        List<City> city;
    }

    /**
     * Field names match the JSON keys name and area.
     */
    private static class City {
        String name;
        List<String> area;
    }
}
