/*
 * Volley success listener for a city weather request that, on code 200, stores the reply, the
 * fetch time and the city name through WeatherTools in the owning volley's context, then delivers
 * the parsed weather model to the DownloadCallback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.weather.WeatherTools;

import org.json.JSONObject;

class WeatherListener implements Response.Listener<JSONObject> {


    private String cityName;
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public WeatherListener(AgreeMentImplVolley volley, DownloadCallback callback, String cityName) {
        this.volley = volley;
        this.callback = callback;
        this.cityName = cityName;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null callback or reply is only logged; nothing is delivered.
        if (callback == null || response == null) {
            volley.log.e("callback or response is null !!!");
            return;
        }
        // Every failure path, this one included, uses the same message "get city weather failure",
        // so callers cannot tell the cases apart.
        if (!response.has("code")) {
            callback.onFailure("get city weather failure");
            return;
        }
        try {
            // Any other code, or an exception, ends with a failure callback. An exception partway
            // through can leave only some values saved.
            if (response.getInt("code") == 200) {
                // The three saves run before parsing, so the stored data is already updated if
                // parseWeatherModel then throws and the caller gets a failure.
                WeatherTools.saveWeatherInfo(volley.context, response);
                WeatherTools.saveWeatherTime(volley.context);
                WeatherTools.saveWeatherCityName(volley.context, cityName);
                callback.onSuccess(WeatherTools.parseWeatherModel(volley.context, response));
            } else {
                callback.onFailure("get city weather failure");
            }
        } catch (Exception e) {
            // malformed responses are reported as failures
            callback.onFailure("get city weather failure");
        }
    }


}
