/*
 * Opens the city list screen from the weather error text, started for a result with request code
 * 1000, the same code XzLocalCityClickListener uses.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.view.View;

import com.alnedex.xiaozhi.weather.ui.CityListActivity;

class WeatherCityClickListener implements View.OnClickListener {

    final WeatherCallback callback;

    WeatherCityClickListener(WeatherCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Intent citySelectIntent = new Intent(callback.fragment.getActivity(),
                CityListActivity.class);
        // The host activity starts it, so the result arrives in the activity's onActivityResult.
        callback.fragment.getActivity().startActivityForResult(citySelectIntent,
                1000);

    }

}
