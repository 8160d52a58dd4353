package com.alnedex.interactive.controller;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;

import java.io.InputStream;

/**
 * The multipart body of a recognition upload: the picture as part "file", on httpmime.
 */
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	/**
	 * Adds the picture read from in; fileName may be null.
	 */
	public void addPart(InputStream in, String fileName) {
		// Every picture goes under part name "file", typed image/jpeg.
		addPart("file", new InputStreamBody(in, ContentType.create("image/jpeg"), fileName));
	}
}
