/*
 * Parses a JSON object holding three arrays of Interest entries, "types", "typesm" and "typesw",
 * into separate lists for unknown, male and female, and keeps the raw JSON text, which toString
 * returns. The two static helpers flatten a list of Interest into one delimited string and read it
 * back. Each entry is written as name, selected and path joined by commas and ended by "#". The
 * round trip only holds while no name or path contains "," or "#". The hashCode field is only
 * stored and returned, never computed here.
 */
package com.alnedex.se.model;

import com.alnedex.core.tools.LogTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestByGender
{

    private static final String TAG = "InterestByGender";

    /**
     * Returns null for a null list and "" for an empty one; for example, one entry with name "a",
     * selected 1 and path "p" gives "a,1,p#".
     */
    public static String listToString(List<Interest> list)
    {

        String string = null;

        if (list != null)
        {
            StringBuffer sb = new StringBuffer("");

            for (int i = 0; i < list.size(); i++)
            {
                Interest interest = list.get(i);

                sb.append(interest.getName()).append(",").append(interest.getSelected() + "").append(",").append(interest.getPath())
                        .append("#");
            }

            string = sb.toString();

        }
        return string;
    }

    /**
     * All three arrays are required: a missing or non-array key makes getJSONArray throw
     * JSONException, and a null object throws RuntimeException instead.
     */
    public static InterestByGender parce(JSONObject obj)
            throws JSONException
    {

        if (obj == null)
        {
            throw new RuntimeException("json can't be null");
        }

        InterestByGender iByGender = new InterestByGender();

        // The raw text is stored before any array is read, so toString reflects the input even
        // when later parsing fails part way.
        iByGender.setOrignalJson(obj.toString());

        List<Interest> unknownInterests = new ArrayList<Interest>();
        JSONArray typesJsons = obj.getJSONArray("types");
        for (int i = 0; i < typesJsons.length(); i++)
        {
            unknownInterests.add(Interest.parse(typesJsons.getJSONObject(i)));
        }
        iByGender.setUnknownInterests(unknownInterests);

        List<Interest> manInterests = new ArrayList<Interest>();
        JSONArray typesmJsons = obj.getJSONArray("typesm");
        for (int i = 0; i < typesmJsons.length(); i++)
        {
            manInterests.add(Interest.parse(typesmJsons.getJSONObject(i)));
        }
        iByGender.setManInterests(manInterests);

        List<Interest> womenInterests = new ArrayList<Interest>();
        JSONArray typeswJsons = obj.getJSONArray("typesw");
        for (int i = 0; i < typeswJsons.length(); i++)
        {
            womenInterests.add(Interest.parse(typeswJsons.getJSONObject(i)));
        }
        iByGender.setWomenInterests(womenInterests);

        return iByGender;
    }

    /**
     * Entries with fewer than three comma fields are skipped and extra fields are ignored. Any
     * exception, such as a null src or a non-integer selected field, is logged, and the entries
     * parsed so far are returned. For example, "a,1,p#b,x,q#" yields only "a". The trailing "#"
     * adds no empty entry, because split drops trailing empty strings.
     */
    public static List<Interest> stringToList(String src)
    {
        List<Interest> list = new ArrayList<Interest>();

        try
        {
            String[] its = src.split("#");
            for (int i = 0; i < its.length; i++)
            {
                String[] data = its[i].split(",");
                if (data.length >= 3)
                {
                    Interest interest = new Interest();
                    interest.setName(data[0]);
                    interest.setSelected(Integer.valueOf(data[1]));
                    interest.setPath(data[2]);
                    list.add(interest);
                }
            }
        }
        catch (Exception ex)
        {
            LogTools.e(TAG, "parse string error, string = " + src);
        }

        return list;
    }

    private List<Interest>  unknownInterests;

    private List<Interest>  manInterests;

    private List<Interest>  womenInterests;

    private int             hashCode;

    private String          orignalJson;

    public int getHashCode()
    {
        return hashCode;
    }

    public List<Interest> getManInterests()
    {
        return manInterests;
    }

    public String getOrignalJson()
    {
        return orignalJson;
    }

    public List<Interest> getUnknownInterests()
    {
        return unknownInterests;
    }

    public List<Interest> getWomenInterests()
    {
        return womenInterests;
    }

    public void setHashCode(int hashCode)
    {
        this.hashCode = hashCode;
    }

    public void setManInterests(List<Interest> manInterests)
    {
        this.manInterests = manInterests;
    }

    public void setOrignalJson(String orignalJson)
    {
        this.orignalJson = orignalJson;
    }

    public void setUnknownInterests(List<Interest> unknownInterests)
    {
        this.unknownInterests = unknownInterests;
    }

    public void setWomenInterests(List<Interest> womenInterests)
    {
        this.womenInterests = womenInterests;
    }

    /**
     * Returns null unless parce or setOrignalJson has set the text.
     */
    @Override
    public String toString()
    {
        return this.orignalJson;
    }

}
