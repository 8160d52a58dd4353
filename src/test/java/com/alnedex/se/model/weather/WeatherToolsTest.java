package com.alnedex.se.model.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The weather cache XzLocalFragment refreshes from: fetch again unless a fresh reply is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherToolsTest {

    @Test
    public void cachedReplyIsUsedUntilTheTimeIsCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With nothing stored, a fetch is needed.
        assertTrue(WeatherTools.isRefreshWeather(app));

        WeatherTools.saveWeatherInfo(app, new JSONObject("{\"code\":200,\"tmp\":\"-7\",\"wea\":\"3\",\"rc\":\"6\",\"rl\":\"18\"}"));
        // The stored time, not the stored info, decides whether the cached reply counts as fresh.
        WeatherTools.saveWeatherTime(app);
        WeatherTools.saveWeatherCityName(app, "北京");
        assertFalse(WeatherTools.isRefreshWeather(app));
        // tmp is kept as the reply's string, "-7".
        assertEquals("-7", WeatherTools.getWeatherInfo(app).tmp);
        assertEquals("北京", WeatherTools.getWeatherCityName(app));

        // choosing another city clears the time, so the next refresh fetches
        WeatherTools.clearWeatherTime(app);
        assertTrue(WeatherTools.isRefreshWeather(app));
    }
}
