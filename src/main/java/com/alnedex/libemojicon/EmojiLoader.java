/*
 * Reads the asset named emoji as UTF-8 and returns its lines in file order, one entry per line.
 * Any IOException while opening or reading returns null rather than a partial list, so callers
 * must check for null.
 */
package com.alnedex.libemojicon;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmojiLoader {

	public static List<String> loadEmojiList(Context context) {
		List<String> emojiList = null;
		try {
			emojiList = new ArrayList<String>();
			InputStream is = context.getResources().getAssets().open("emoji");
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String emoji = null;
			while ((emoji = br.readLine()) != null) {
				emojiList.add(emoji);
			}
		} catch (IOException e) {
			e.printStackTrace();
			emojiList = null;
		}

		return emojiList;
	}

}
