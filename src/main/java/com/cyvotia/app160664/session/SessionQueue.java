/*
 * Holds sessions in a concurrent FIFO queue and moves them to and from the app's internal files
 * directory. restore() rebuilds sessions from files named with the "session_" prefix and adds them
 * to the queue. save() writes each queued session, and destroy() removes the files while leaving
 * the in-memory queue as it is.
 */
package com.cyvotia.app160664.session;

import android.content.Context;

import com.cyvotia.app160664.error.ErrorHandler;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SessionQueue {
	private Queue<Session> sessions = new ConcurrentLinkedQueue<Session>();
		
	public final Queue<Session> getSessions() {
		return sessions;
	}
	
	public synchronized void enqueue(Session session) {
		sessions.add(session);
	}
	
	public synchronized Session dequeue() {
		return sessions.poll();
	}
	
	/**
	 * The loop takes no lock, so it walks the concurrent queue's weakly consistent iterator. A
	 * session that fails to save is passed to ErrorHandler, and the loop moves on to the next one.
	 */
	public final void save(Context context) {
		if (!sessions.isEmpty()) {
			for (Session session : sessions) {
				try {
					session.save(context);
				}
				catch (Exception e) {
					ErrorHandler.handleException(e);
				}
			}
		}
	}
	
	/**
	 * Adds to the queue without clearing it first. Running this twice over the same files queues
	 * each session twice.
	 */
	public final synchronized void restore(Context context) {
		File[] files = context.getFilesDir().listFiles(new SessionFileFilter());
		if (files != null) {
			for (File file : files) {
				try {
					// The file name is used as the session id, so restore() loads the session from
					// the file it was found under.
					Session session = new Session(file.getName());
					session.restore(context);
					sessions.add(session);
				}
				catch (Exception e) {
					ErrorHandler.handleException(e);
				}
			}
		}
	}
	
	/**
	 * The return value of delete is ignored, and sessions already in memory stay queued.
	 */
	public final void destroy(Context context) {
		File[] files = context.getFilesDir().listFiles(new SessionFileFilter());
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
	
	public final boolean isEmpty() {
		return sessions.isEmpty();
	}
	
	public int size() {
		return sessions.size();
	}
}
