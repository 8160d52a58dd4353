package com.alnedex.xiaozhi.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.weather.widget.SectionIndexerAdapter;
import com.alnedex.xiaozhi.weather.widget.pinyin.PinyinConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 城市表: 按拼音排序, 每个拼音首字母一节
 */
class CityListAdapter extends BaseAdapter implements SectionIndexerAdapter {

	private Context context;
	private String[] cities;
	private String[] pinyins;
	private String[] sections;
	/** 每一节第一个城市的位置 */
	private int[] sectionStarts;

	CityListAdapter(Context context, String[] names) {
		this.context = context;
		// Each name is converted to pinyin once here, not on every comparison.
		final String[] keys = new String[names.length];
		// Sorting indices keeps names and keys paired. Arrays.sort on objects is stable, so equal
		// pinyin keeps array order.
		Integer[] order = new Integer[names.length];
		for (int i = 0; i < names.length; i++) {
			keys[i] = PinyinConverter.toPinyin(names[i]);
			order[i] = i;
		}
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				// String.compareTo compares UTF-16 units, so uppercase sorts before lowercase.
				return keys[a].compareTo(keys[b]);
			}
		});
		cities = new String[names.length];
		pinyins = new String[names.length];
		List<String> sectionList = new ArrayList<String>();
		List<Integer> startList = new ArrayList<Integer>();
		for (int i = 0; i < order.length; i++) {
			cities[i] = names[order[i]];
			pinyins[i] = keys[order[i]];
			String initial = initialOf(pinyins[i]);
			// A section starts whenever the initial differs from the previous row's. For example,
			// anqing, baoding, beijing give sections A and B, starting at 0 and 1. Equal initials
			// that are not adjacent would get two sections.
			if (sectionList.isEmpty() || !sectionList.get(sectionList.size() - 1).equals(initial)) {
				sectionList.add(initial);
				startList.add(i);
			}
		}
		sections = sectionList.toArray(new String[sectionList.size()]);
		sectionStarts = new int[startList.size()];
		for (int i = 0; i < sectionStarts.length; i++) {
			sectionStarts[i] = startList.get(i);
		}
	}

	private static String initialOf(String pinyin) {
		// Empty pinyin, or pinyin starting with a non-letter, goes under "#".
		if (pinyin.length() == 0 || !Character.isLetter(pinyin.charAt(0))) {
			return "#";
		}
		return pinyin.substring(0, 1).toUpperCase();
	}

	@Override
	public int getCount() {
		return cities.length;
	}

	@Override
	public String getItem(int position) {
		return cities[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.city_name);
		nameView.setText(cities[position]);
		return convertView;
	}

	@Override
	public SectionIndexer getSectionIndexer() {
		// A new indexer on each call, sharing the arrays built in the constructor.
		return new SectionIndexer() {
			@Override
			public Object[] getSections() {
				return sections;
			}

			@Override
			public int getPositionForSection(int section) {
				// With no cities every section maps to position 0.
				if (sectionStarts.length == 0) {
					return 0;
				}
				// Out-of-range sections are clamped. With starts 0 and 1, section 5 gives 1 and
				// section -1 gives 0.
				return sectionStarts[Math.max(0, Math.min(section, sectionStarts.length - 1))];
			}

			@Override
			public int getSectionForPosition(int position) {
				int section = 0;
				// Returns the last section starting at or before position. With starts 0 and 1,
				// position 2 gives section 1.
				for (int i = 0; i < sectionStarts.length && sectionStarts[i] <= position; i++) {
					section = i;
				}
				return section;
			}
		};
	}
}
