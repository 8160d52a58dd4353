/*
 * Response payload whose only own field is a public list of Xb entries.
 */
package com.alnedex.se.discover.model;

import java.util.List;

public class Xbpoll extends BaseResponseData {
	
	public List<Xb> data;
	
}
