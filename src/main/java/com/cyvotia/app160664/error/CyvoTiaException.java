package com.cyvotia.app160664.error;

/**
 * A basic exception class for this app.  Always use this for parsing or other CyvoTia 
 * exceptional states...
 * 
 *
 */
public class CyvoTiaException extends Exception {
	/**
	 * Keep this value fixed so serialized instances stay compatible; change it only to break that
	 * compatibility.
	 */
	private static final long serialVersionUID = 8306828300831427693L;

	public CyvoTiaException(){
		super();
	}

	public CyvoTiaException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CyvoTiaException(String detailMessage) {
		super(detailMessage);
	}

	public CyvoTiaException(Throwable throwable) {
		super(throwable);
	}
	
	
}
