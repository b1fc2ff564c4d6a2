/*
 * Sends one Session to some destination; the implementation returns whether the send counts as
 * handled.
 */
package com.cyvotia.app160664.session;

import android.content.Context;

public interface ISessionTransport {
	public boolean send(Context context, Session session) throws Exception;
}
