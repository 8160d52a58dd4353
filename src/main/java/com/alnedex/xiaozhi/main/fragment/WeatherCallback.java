/*
 * Receives weather data for XzLocalFragment's header. Success hands the model and the error text
 * given at construction to showWeather. Failure rewrites header views directly into an error state
 * that shows that text and opens the city list when tapped. Both paths do nothing once the
 * activity is gone.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.weather.WeatherModel;
import com.alnedex.xiaozhi.R;

class WeatherCallback extends DownloadCallback {
    final XzLocalFragment fragment;
    /**
     * Text shown in the header when weather cannot be loaded; it is also passed to showWeather on
     * success.
     */
    final String errorText;

    WeatherCallback(XzLocalFragment fragment, String errorText) {
        this.fragment = fragment;
        this.errorText = errorText;
    }

    @Override
    public void onSuccess(Object obj) {
        WeatherModel weather = (WeatherModel) obj;
        updateWeather(weather);
    }

    @SuppressWarnings("unchecked")
    public void updateWeather(WeatherModel weather) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {

            fragment.showWeather(weather, errorText);

            fragment.log4.i("get weather info by net");
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        // Each view is looked up again by id in headerView, so the header must already hold these
        // ids. The error state shows the error text, tied to WeatherCityClickListener so a tap
        // opens CityListActivity, hides the arrow and the temperature, shows both day icons as the
        // weather button image and shows the detail view.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ((ImageView) fragment.headerView.findViewById(R.id.weather_icon_special)).setVisibility(View.VISIBLE);
            ((ImageView) fragment.headerView.findViewById(R.id.weather_icon_special)).setImageResource(R.drawable
                    .weahter_error_location);
            ((TextView) fragment.headerView.findViewById(R.id.temp1_text_special)).setVisibility(View.VISIBLE);
            ((TextView) fragment.headerView.findViewById(R.id.temp1_text_special)).setText(errorText);
            ((TextView) fragment.headerView.findViewById(R.id.temp1_text_special)).setOnClickListener(new
                    WeatherCityClickListener(this));
            ((ImageView) fragment.headerView.findViewById(R.id.jiantou_special)).setVisibility(View.GONE);
            ((ImageView) fragment.headerView.findViewById(R.id.weather_item_daystemp0)).setVisibility(View
                    .VISIBLE);
            ((ImageView) fragment.headerView.findViewById(R.id.weather_item_daystemp0)).setImageResource(R.drawable
                    .card_button_weather);
            ((ImageView) fragment.headerView.findViewById(R.id.weather_item_daystemp1)).setVisibility(View
                    .VISIBLE);
            ((ImageView) fragment.headerView.findViewById(R.id.weather_item_daystemp1)).setImageResource(R.drawable
                    .card_button_weather);
            ((ImageView) fragment.headerView.findViewById(R.id.weather_icon_special)).setVisibility(View.GONE);
            ((TextView) fragment.headerView.findViewById(R.id.textView_temp)).setVisibility(View.GONE);
            ((TextView) fragment.headerView.findViewById(R.id.weather_detail)).setVisibility(View.VISIBLE);

        }
    }

}
