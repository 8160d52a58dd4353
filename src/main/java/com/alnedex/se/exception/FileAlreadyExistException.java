/*
 * Checked exception whose only state is the message passed to its constructor.
 */
package com.alnedex.se.exception;

public class FileAlreadyExistException extends Exception
{

	private static final long serialVersionUID = 1L;

	public FileAlreadyExistException(String strErr)
	{
		super(strErr);
	}

}
