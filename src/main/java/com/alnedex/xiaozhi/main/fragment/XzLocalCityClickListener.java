/*
 * Opens the city list from the local page, started through the host activity for a result with
 * request code 1000, matching WeatherCityClickListener, so the result arrives in the activity's
 * onActivityResult.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.view.View;

import com.alnedex.xiaozhi.weather.ui.CityListActivity;

class XzLocalCityClickListener implements View.OnClickListener {

    final XzLocalFragment fragment;

    XzLocalCityClickListener(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent citySelectIntent = new Intent(fragment.getActivity(),
                CityListActivity.class);
        fragment.getActivity().startActivityForResult(citySelectIntent, 1000);
    }
}
