/*
 * Converts org.json objects into the ka model classes. The list parsers CardsInfoParse,
 * ActsInfoParse and FocusActsInfoParse read code, walk an array and pass each element to an item
 * parser, which calls CardDetailParse or ActDetailParse for its detail; images go through
 * FlownewDao.parseimgs and parseimg. Each parser throws RuntimeException on a null argument and
 * catches JSONException itself, so bad input yields a partly filled object instead of an
 * exception.
 */
package com.alnedex.se.model.ka;

import com.alnedex.se.model.flownew.FlownewDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaParse {

	/**
	 * JSON key names shared by all parsers; tm is the key read into the time fields, while code
	 * and array are written inline.
	 */
	private static String id = "id";
	private static String isfocus = "isfocus";
	private static String reg = "reg";
	private static String pv = "pv";
	private static String srcid = "srcid";
	private static String title = "title";
	private static String src = "src";
	private static String etm = "etm";
	private static String ptm = "ptm";
	private static String stm = "stm";
	private static String imgs = "imgs";
	private static String icon = "icon";
	private static String desc = "desc";
	private static String spaurl = "spaurl";
	private static String acturl = "acturl";
	private static String rangeurl = "rangeurl";
	private static String useurl = "useurl";
	private static String usesubname = "usesubname";
	private static String subname = "subname";
	private static String phone = "phone";
	private static String tm = "tm";
	private static String type = "type";
	private static String data = "data";
	private static String activs = "activs";
	private static String detail = "detail";
	private static String name = "name";
	private static String focos = "focos";
	private static String isfocos = "isfocos";

	/**
	 * Sets each field only when its key is present, so absent keys leave 0 or null. Keys are read
	 * top to bottom; a value that can't be converted, such as etm holding "abc", throws
	 * JSONException, which skips every later key while fields already set keep their values.
	 */
	public static CardDetail CardDetailParse(JSONObject jsonObject) {
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		CardDetail cardDetail = new CardDetail();
		try {
			if (jsonObject.has(id)) {
				cardDetail.id = jsonObject.getLong(id);
			}
			if (jsonObject.has(title)) {
				cardDetail.title = jsonObject.getString(title);
			}
			if (jsonObject.has(src)) {
				cardDetail.src = jsonObject.getString(src);
			}
			if (jsonObject.has(etm)) {
				cardDetail.etm = jsonObject.getInt(etm);
			}
			if (jsonObject.has(stm)) {
				cardDetail.stm = jsonObject.getInt(stm);
			}
			// A value under imgs that is not an array throws here and ends parsing.
			if (jsonObject.has(imgs)) {
				cardDetail.imgs = FlownewDao.parseimgs(jsonObject
						.getJSONArray(imgs));
			}
			if (jsonObject.has(desc)) {
				cardDetail.desc = jsonObject.getString(desc);
			}
			if (jsonObject.has(spaurl)) {
				cardDetail.spaurl = jsonObject.getString(spaurl);
			}
			if (jsonObject.has(rangeurl)) {
				cardDetail.rangeurl = jsonObject.getString(rangeurl);
			}
			if (jsonObject.has(useurl)) {
				cardDetail.useurl = jsonObject.getString(useurl);
			}
			if (jsonObject.has(usesubname)) {
				cardDetail.usesubname = jsonObject.getString(usesubname);
			}
			if (jsonObject.has(subname)) {
				cardDetail.subname = jsonObject.getString(subname);
			}
			if (jsonObject.has(phone)) {
				cardDetail.phone = jsonObject.getInt(phone);
			}
		} catch (JSONException e) {
			// The exception is printed and dropped, so the caller always gets a CardDetail back,
			// never null.
			e.printStackTrace();
		}
		return cardDetail;
	}

	/**
	 * Same pattern as CardDetailParse, with id and srcid read as long, and icon parsed as a single
	 * image object by FlownewDao.parseimg.
	 */
	public static ActDetail ActDetailParse(JSONObject jsonObject) {
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		ActDetail actDetail = new ActDetail();
		try {
			if (jsonObject.has(id)) {
				actDetail.id = jsonObject.getLong(id);
			}
			if (jsonObject.has(isfocus)) {
				actDetail.isfocus = jsonObject.getInt(isfocus);
			}
			if (jsonObject.has(reg)) {
				actDetail.reg = jsonObject.getInt(reg);
			}
			if (jsonObject.has(pv)) {
				actDetail.pv = jsonObject.getInt(pv);
			}
			if (jsonObject.has(srcid)) {
				actDetail.srcid = jsonObject.getLong(srcid);
			}
			if (jsonObject.has(title)) {
				actDetail.title = jsonObject.getString(title);
			}
			if (jsonObject.has(src)) {
				actDetail.src = jsonObject.getString(src);
			}
			if (jsonObject.has(etm)) {
				actDetail.etm = jsonObject.getInt(etm);
			}
			if (jsonObject.has(ptm)) {
				actDetail.ptm = jsonObject.getInt(ptm);
			}
			if (jsonObject.has(stm)) {
				actDetail.stm = jsonObject.getInt(stm);
			}
			if (jsonObject.has(imgs)) {
				actDetail.imgs = FlownewDao.parseimgs(jsonObject
						.getJSONArray(imgs));
			}
			if (jsonObject.has(icon)) {
				actDetail.icon = FlownewDao.parseimg(jsonObject
						.getJSONObject(icon));
			}
			if (jsonObject.has(desc)) {
				actDetail.desc = jsonObject.getString(desc);
			}
			if (jsonObject.has(spaurl)) {
				actDetail.spaurl = jsonObject.getString(spaurl);
			}
			if (jsonObject.has(acturl)) {
				actDetail.acturl = jsonObject.getString(acturl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actDetail;
	}

	/**
	 * code, tm and array are required: a missing one throws JSONException, which the empty catch
	 * drops. Example: with code present but tm missing, code is set, time stays 0 and cardInfos
	 * stays null. An array element that is not an object throws inside the loop, so the cards
	 * gathered so far are discarded, because the list is assigned only after the loop finishes.
	 */
	public static CardsInfo CardsInfoParse(JSONObject jsonObject) {

		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		CardsInfo cardsInfo = new CardsInfo();
		try {
			cardsInfo.code = jsonObject.getInt("code");
			cardsInfo.time = jsonObject.getInt(tm);
			List<CardInfo> cardInfos = new ArrayList<CardInfo>();
			JSONArray jsonarray = jsonObject.getJSONArray("array");
			for (int i = 0; i < jsonarray.length(); i++) {
				CardInfo cardInfo = CardInfoParse(jsonarray.getJSONObject(i));
				// CardInfoParse returns an object for every element, even one whose type failed,
				// so each element is added.
				if (cardInfo != null) {
					cardInfos.add(cardInfo);
				}
			}
			cardsInfo.cardInfos = cardInfos;
		} catch (JSONException e) {

		}
		return cardsInfo;
	}

	/**
	 * Same flow as CardsInfoParse, building ActInfo entries with ActInfoParse; a missing tm or
	 * array, or a non-object element, leaves actInfos null.
	 */
	public static ActsInfo ActsInfoParse(JSONObject jsonObject) {

		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		ActsInfo actsInfo = new ActsInfo();
		try {
			actsInfo.code = jsonObject.getInt("code");
			actsInfo.time = jsonObject.getInt(tm);
			List<ActInfo> actInfos = new ArrayList<ActInfo>();
			JSONArray jsonarray = jsonObject.getJSONArray("array");
			for (int i = 0; i < jsonarray.length(); i++) {
				ActInfo actInfo = ActInfoParse(jsonarray.getJSONObject(i));
				if (actInfo != null) {
					actInfos.add(actInfo);
				}
			}
			actsInfo.actInfos = actInfos;
		} catch (JSONException e) {

		}
		return actsInfo;
	}

	/**
	 * type is required and read first: if it is missing, the throw skips the data step, so data
	 * stays null. When data is an object, CardDetailParse runs on it twice, first for the null
	 * test, which passes since it returns non-null, then for the stored value.
	 */
	public static CardInfo CardInfoParse(JSONObject jsonObject) {
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		CardInfo cardInfo = new CardInfo();
		try {
			cardInfo.type = jsonObject.getInt(type);
			if (jsonObject.has(data)) {
				if (CardDetailParse(jsonObject.getJSONObject(data)) != null) {
					cardInfo.data = CardDetailParse(jsonObject
							.getJSONObject(data));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cardInfo;
	}

	/**
	 * Mirrors CardInfoParse for activities: a missing type leaves data null, and ActDetailParse
	 * runs twice, the second result being stored.
	 */
	public static ActInfo ActInfoParse(JSONObject jsonObject) {
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		ActInfo actInfo = new ActInfo();
		try {
			actInfo.type = jsonObject.getInt(type);
			if (jsonObject.has(data)) {
				if (ActDetailParse(jsonObject.getJSONObject(data)) != null) {
					actInfo.data = ActDetailParse(jsonObject
							.getJSONObject(data));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actInfo;
	}

	/**
	 * Reads only code; when it is missing or not numeric, the error is dropped and code keeps its
	 * initial value.
	 */
	public static FocusSrcZone FocusSrcZoneParse(JSONObject jsonObject) {
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		FocusSrcZone actsInfo = new FocusSrcZone();
		try {
			actsInfo.code = jsonObject.getInt("code");
		} catch (JSONException e) {

		}
		return actsInfo;
	}

	/**
	 * Unlike the other list parsers it reads no tm and takes its list from the data key. A missing
	 * code or data key, or an element that is not an object, leaves data unset.
	 */
	public static FocusActsInfo FocusActsInfoParse(JSONObject jsonObject) {

		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		FocusActsInfo actsInfo = new FocusActsInfo();
		try {
			actsInfo.code = jsonObject.getInt("code");
			List<FocusActInfo> actInfos = new ArrayList<FocusActInfo>();
			JSONArray jsonarray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				FocusActInfo actInfo = FocusActInfoParse(jsonarray
						.getJSONObject(i));
				if (actInfo != null) {
					actInfos.add(actInfo);
				}
			}
			actsInfo.data = actInfos;
		} catch (JSONException e) {

		}
		return actsInfo;
	}

	public static FocusActInfo FocusActInfoParse(JSONObject jsonObject) {

		FocusActInfo actInfo = new FocusActInfo();
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		List<ActDetail> ActDetails;
		try {
			// activs is required and read first: if it is missing, the JSONException skips every
			// later key, so the result keeps only defaults.
			JSONArray jsonarray = jsonObject.getJSONArray(activs);
			ActDetails = new ArrayList<ActDetail>();
			for (int i = 0; i < jsonarray.length(); i++) {
				ActDetail actDetail = ActDetailParse(jsonarray
						.getJSONObject(i));
				if (actDetail != null) {
					ActDetails.add(actDetail);
					// Set on each add to the same list, so after the loop it holds all items; an
					// empty activs array leaves ActDetails null rather than an empty list.
					actInfo.ActDetails = ActDetails;
				}
			}

			if (jsonObject.has(detail)) {
				actInfo.detail = jsonObject.getString(detail);
			}
			if (jsonObject.has(name)) {
				actInfo.name = jsonObject.getString(name);
			}
			if (jsonObject.has(spaurl)) {
				actInfo.spaurl = jsonObject.getString(spaurl);
			}
			if (jsonObject.has(icon)) {
				actInfo.icon = FlownewDao.parseimg(jsonObject
						.getJSONObject(icon));
			}
			if (jsonObject.has(focos)) {
				actInfo.focos = jsonObject.getInt(focos);
			}
			if (jsonObject.has(isfocos)) {
				actInfo.isfocos = jsonObject.getInt(isfocos);
			}
			// srcid is read as an int here, while ActDetailParse reads its srcid as a long.
			if (jsonObject.has(srcid)) {
				actInfo.srcid = jsonObject.getInt(srcid);
			}
		} catch (JSONException e) {

		}

		return actInfo;

	}

}
