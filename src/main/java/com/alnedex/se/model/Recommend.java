/*
 * Turns a JSON array into Recommend items, where each element's "action" decides which keys are
 * read. Action 0 is a content item with counts and images, 1 is a link, and 3 is an app download
 * with package and apk fields. Any other action value is dropped. Each element is parsed inside
 * its own try, so a malformed element is printed and skipped while the rest are kept.
 */
package com.alnedex.se.model;

import com.alnedex.se.model.multimedia.Imgs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recommend
{

    /**
     * A null array throws NullPointerException, and an empty array returns null rather than an
     * empty list, so callers must check for null.
     */
    public static ArrayList<Recommend> parse(JSONArray jsonArray)
    {

        int length = jsonArray.length();
        ArrayList<Recommend> data = null;
        if (length > 0)
        {
            // The capacity of 5 is only a size hint; the list grows as needed.
            data = new ArrayList<Recommend>(5);
            for (int i = 0; i < length; i++)
            {
                try
                {
                    Recommend recommend = new Recommend();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // An element with no "action" throws here and is skipped.
                    int action = obj.getInt("action");
                    if (action == 0)
                    {
                        // All eight keys are required for action 0; if any is missing, the whole
                        // element is skipped. The numeric id is stored as decimal text, so 123
                        // becomes "123".
                        int type = obj.getInt("type");
                        String title = obj.getString("title");
                        long id = obj.getLong("id");
                        long tm = obj.getLong("tm");
                        String src = obj.getString("src");
                        int cnum = obj.getInt("cnum");
                        int fav = obj.getInt("fav");
                        int dinum = obj.getInt("dinum");

                        recommend.setId(String.valueOf(id));
                        recommend.setAction(action);
                        recommend.setType(type);
                        recommend.setTitle(title);
                        recommend.setTm(tm);
                        recommend.setSrc(src);
                        // "cnum" is stored as shareNum and "dinum" as detailImgsNum.
                        recommend.setShareNum(cnum);
                        recommend.setFavNum(fav);
                        recommend.setDetailImgsNum(dinum);

                        // Only the first image is used and its url is copied to imgUrl. An empty
                        // "imgs" array makes getJSONObject(0) throw, which skips the element.
                        if (obj.has("imgs"))
                        {
                            JSONArray imgsJson = obj.getJSONArray("imgs");
                            Imgs imgs = Imgs.parse(imgsJson.getJSONObject(0));
                            recommend.setImgs(imgs);
                            recommend.setImgUrl(imgs.getUrl());
                        }
                        else
                        {
                            // Without "imgs", an Imgs of empty strings and zero sizes is set, so
                            // getImgs is non-null for action 0 while imgUrl stays null. "desc"
                            // becomes the snippet only in this branch.
                            recommend.setImgs(new Imgs("", 0, 0, "", ""));
                            if (obj.has("desc"))
                            {
                                recommend.setSnippet(obj.getString("desc"));
                            }

                        }

                        data.add(recommend);
                    }
                    else if (action == 1)
                    {
                        // Link items set only id, action, type, title and link; the other fields
                        // keep their defaults.
                        String title = obj.getString("title");
                        int type = obj.getInt("type");
                        long id = obj.getLong("id");
                        String link = obj.getString("link");

                        recommend.setId(String.valueOf(id));
                        recommend.setAction(action);
                        recommend.setType(type);
                        recommend.setTitle(title);
                        recommend.setLink(link);
                        data.add(recommend);
                    }
                    else if (action == 3)
                    {
                        // The "pk" key fills packageName.
                        String title = obj.getString("title");
                        int type = obj.getInt("type");
                        long id = obj.getLong("id");
                        String apkurl = obj.getString("apkurl");
                        String pk = obj.getString("pk");
                        String apkname = obj.getString("apkname");

                        recommend.setId(String.valueOf(id));
                        recommend.setAction(action);
                        recommend.setType(type);
                        recommend.setTitle(title);
                        recommend.setPackageName(pk);
                        recommend.setApkUrl(apkurl);
                        recommend.setApkName(apkname);
                        data.add(recommend);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }
        return data;
    }

    private int     action;

    private String  apkName;

    private String  apkUrl;

    private int     detailImgsNum;

    private int     favNum;

    private String  id;

    private String  imgUrl;

    private Imgs    imgs;

    /**
     * Never set by parse, so it is false until setRead is called.
     */
    private boolean isRead;

    private String  link;

    private String  packageName;

    private int     shareNum;

    private String  snippet;

    private String  src;

    private String  title;

    private long    tm;

    private int     type;

    public int getAction()
    {
        return action;
    }

    public String getApkName()
    {
        return apkName;
    }

    public String getApkUrl()
    {
        return apkUrl;
    }

    public int getDetailImgsNum()
    {
        return detailImgsNum;
    }

    public int getFavNum()
    {
        return favNum;
    }

    public String getId()
    {
        return id;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public Imgs getImgs()
    {
        return imgs;
    }

    public String getLink()
    {
        return link;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public int getShareNum()
    {
        return shareNum;
    }

    public String getSnippet()
    {
        return snippet;
    }

    public String getSrc()
    {
        return src;
    }

    public String getTitle()
    {
        return title;
    }

    public long getTm()
    {
        return tm;
    }

    public int getType()
    {
        return type;
    }

    public boolean isRead()
    {
        return isRead;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    public void setApkName(String apkName)
    {
        this.apkName = apkName;
    }

    public void setApkUrl(String apkUrl)
    {
        this.apkUrl = apkUrl;
    }

    public void setDetailImgsNum(int detailImgsNum)
    {
        this.detailImgsNum = detailImgsNum;
    }

    public void setFavNum(int favNum)
    {
        this.favNum = favNum;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public void setImgs(Imgs imgs)
    {
        this.imgs = imgs;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setRead(boolean isRead)
    {
        this.isRead = isRead;
    }

    public void setShareNum(int shareNum)
    {
        this.shareNum = shareNum;
    }

    public void setSnippet(String snippet)
    {
        this.snippet = snippet;
    }

    public void setSrc(String src)
    {
        this.src = src;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTm(long tm)
    {
        this.tm = tm;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
