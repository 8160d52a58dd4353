package com.alnedex.libemojicon;

import com.alnedex.resources.StringResources;

/**
 * String ids of the face panel, numbered in StringResources.
 */
public final class StringIds {
	/**
	 * Takes the remaining count as its format argument and may hold HTML, shown through
	 * Html.fromHtml.
	 */
	public static final int publish_input_size = StringResources.publish_input_size;
	public static final int publish_maxlenth_alter = StringResources.publish_maxlenth_alter;
}
