/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package com.alnedex.adse.exception;

public class FileAlreadyExistException extends Exception{

	private static final long serialVersionUID = 1L;

	public FileAlreadyExistException(String message){
		super(message);
	}
}
