/*
 * Builds and reuses a bottom-sheet dialog for picking a province and city from the list given to
 * initData. init must come first, because the first showCityPicker builds the dialog with that
 * context. Each show resets the lists, hides the location text behind a progress bar and wires the
 * location line anew. Tapping a province fills the city list, or picks the province alone if it
 * has no cities, and tapping a city reports both and closes. The location result is written
 * through getTextView and getProgressBar.
 */
package com.example.android.lschatting.frame.view.addressview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.user.AddressResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The city picker: a bottom dialog with the current location on top (its text and progress bar
 * are filled by the location callback) over a province list and the chosen province's cities.
 * Picking a city reports province and city and closes it; tapping the located place writes it to
 * the location text.
 */
public class AddressPicker {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    /**
     * provinces keeps the sorted data. cities is the list the city adapter was given, so it is
     * refilled in place rather than replaced.
     */
    private final List<AddressResultBean> provinces = new ArrayList<>();
    private final List<AddressResultBean.ChildImAreaVosBean> cities = new ArrayList<>();
    private OnCityItemClickListener onCityItemClickListener;
    private Dialog dialog;
    private TextView tvCurrentLocation;
    private ProgressBar progressBar;
    private CityAdapter cityAdapter;
    private ArrayAdapter<String> provinceAdapter;
    /**
     * Backs the province ArrayAdapter and is rebuilt from provinces on each show, so data set
     * after the dialog exists appears on the next show.
     */
    private final List<String> provinceNames = new ArrayList<>();
    /**
     * The province whose cities are listed; it is null after each show until a province is tapped.
     */
    private AddressResultBean selectedProvince;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    /**
     * The provinces with their cities, sorted by their sort letters ("@" first, "#" last).
     */
    public void initData(List<AddressResultBean> list) {
        // Copies the entries into the picker's own list, so later changes to the caller's list do
        // not reorder it. A null list gives an empty picker.
        provinces.clear();
        if (list != null) {
            provinces.addAll(list);
        }
        Collections.sort(provinces, new ProvinceComparator());
        for (AddressResultBean province : provinces) {
            if (province.getChildImAreaVos() != null) {
                Collections.sort(province.getChildImAreaVos(), new CityComparator());
            }
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.onCityItemClickListener = listener;
    }

    /** The current-location line, or null before the picker was first shown. */
    public TextView getTextView() {
        return tvCurrentLocation;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Shows the picker with the location pending. tvArea is the hint hidden once a place is set,
     * tvLocation the text that takes the located place.
     */
    public void showCityPicker(AMapLocationClient locationClient, TextView tvArea, TextView tvLocation) {
        // The dialog and its adapters are made once and kept for later shows.
        if (dialog == null) {
            createDialog();
        }
        // Starts in the locating state, with the text hidden and the spinner shown, until the
        // location result updates them.
        tvCurrentLocation.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Replaced on every show, so the click uses this show's client and target views.
        tvCurrentLocation.setOnClickListener(v -> {
            String located = tvCurrentLocation.getText().toString();
            // When the line shows the failure text 定位失败, a tap keeps the dialog open.
            if ("定位失败".equals(located)) {
                // Retries the location with the client given when shown, if there was one.
                if (locationClient != null) {
                    tvCurrentLocation.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    locationClient.startLocation();
                }
                return;
            }
            // A blank location text changes nothing but still closes the dialog; otherwise the
            // place replaces the hint.
            if (!TextUtils.isEmpty(located.trim())) {
                if (tvArea != null) {
                    tvArea.setVisibility(View.GONE);
                }
                if (tvLocation != null) {
                    tvLocation.setText(located);
                }
            }
            dialog.dismiss();
        });
        // Clears the previous province and city choice, so each show starts with the province list
        // and no cities.
        selectedProvince = null;
        provinceNames.clear();
        for (AddressResultBean province : provinces) {
            provinceNames.add(province.getAreaName());
        }
        provinceAdapter.notifyDataSetChanged();
        cities.clear();
        cityAdapter.updateSelectedPosition(-1);
        cityAdapter.notifyDataSetChanged();
        dialog.show();
    }

    private void createDialog() {
        // Uses the context given to init, so init must precede the first show.
        dialog = new Dialog(context, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_picker, null);
        tvCurrentLocation = view.findViewById(R.id.tv_current_location);
        progressBar = view.findViewById(R.id.pb_location);
        ListView lvProvince = view.findViewById(R.id.lv_province);
        ListView lvCity = view.findViewById(R.id.lv_city);
        // The adapter reads provinceNames, so changes to that list show after
        // notifyDataSetChanged.
        provinceAdapter = new ArrayAdapter<>(context, R.layout.pop_citypicker_item, R.id.name, provinceNames);
        lvProvince.setAdapter(provinceAdapter);
        cityAdapter = new CityAdapter(context, cities);
        lvCity.setAdapter(cityAdapter);
        lvProvince.setOnItemClickListener((parent, v, position, id) -> {
            // position indexes provinces directly, which matches because provinceNames is built
            // from provinces in the same order.
            selectedProvince = provinces.get(position);
            cities.clear();
            if (selectedProvince.getChildImAreaVos() != null) {
                cities.addAll(selectedProvince.getChildImAreaVos());
            }
            cityAdapter.updateSelectedPosition(-1);
            cityAdapter.notifyDataSetChanged();
            // A province without cities is a choice by itself.
            if (cities.isEmpty()) {
                // A null city tells the listener that only a province was picked.
                select(selectedProvince, null);
            }
        });
        lvCity.setOnItemClickListener((parent, v, position, id) -> {
            cityAdapter.updateSelectedPosition(position);
            cityAdapter.notifyDataSetChanged();
            // cities holds entries only after a province tap, which also sets selectedProvince, so
            // the province is known whenever a city can be tapped.
            select(selectedProvince, cities.get(position));
        });
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(v -> {
            // Cancel closes the dialog and then reports onCancel; a tap outside also closes it,
            // but without that call.
            dialog.dismiss();
            if (onCityItemClickListener != null) {
                onCityItemClickListener.onCancel();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the dialog to the screen bottom at full width, with the rising animation style
            // for showing and hiding.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        }
    }

    private void select(AddressResultBean province, AddressResultBean.ChildImAreaVosBean city) {
        // Closes before reporting, so the dialog is already gone when the listener runs.
        dialog.dismiss();
        if (onCityItemClickListener != null) {
            onCityItemClickListener.onSelected(province, city);
        }
    }
}
