package com.alnedex.se.discover.model;

import java.util.List;

/**
 * Search suggestions: the keyword they answer (word) and the suggested words (data).
 */
public class AutoWords extends BaseResponseData {

	/**
	 * These fields are serialized together with the inherited code field.
	 */
	private static final long serialVersionUID = 1L;
	public String word;
	public List<String> data;

}
