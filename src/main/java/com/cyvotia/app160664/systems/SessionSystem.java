package com.cyvotia.app160664.systems;

import android.content.Context;

import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.session.ISessionTransport;
import com.cyvotia.app160664.session.Session;
import com.cyvotia.app160664.session.SessionQueue;
import com.cyvotia.app160664.session.transport.UrlSessionTransport;

/**
 * This system is responsible for recording session starts to the server
 * 
 * 
 */
public class SessionSystem extends BaseSystem {
	
	private Sender sender = null;

	private SessionQueue queue;

	private ISessionTransport transport;

	public final ISessionTransport getTransport() {
		return transport;
	}

	public final void setTransport(ISessionTransport transport) {
		this.transport = transport;
	}

	public final void clear(final Context context) {
		if (queue != null) {
			queue.destroy(context);
		}
	}

	@Override
	protected void doOnCreate(Context context) throws Exception {
		// Instantiate the queue
		this.queue = new SessionQueue();
		// The queue is restored before the sender starts, so anything restore puts back is already
		// queued for the first send pass.
		this.queue.restore(context);
		
		UrlSessionTransport trans = new UrlSessionTransport();
		trans.init(context);
		this.transport = trans;

		// Initialize and start the session sender thread
		if (sender != null) {
			// Stops a sender left from an earlier create so that only one thread drains the queue.
			sender.finish();
		}
		// The sender must be assigned before onSessionStart below, because onSessionStart calls
		// sender.wake().
		sender = new Sender(context);
		// As a daemon, this thread does not keep the process alive on its own.
		sender.setDaemon(true);
		sender.start();
		
		// Immediately queue a session start
		onSessionStart(context);
		
	}

	@Override
	protected void doOnDestroy(Context context) throws Exception {
		if (this.sender != null) {
			this.sender.finish();
			this.sender = null;
		}
	}

    /**
     * Creates a session and enqueues it to be sent.
     */
    public void onSessionStart(Context context) throws Exception {
		Session session = new Session();
		session.start();
		// The session is saved before queuing. Destroy runs only after send returns true, so a
		// failed send leaves the saved copy in place.
		session.save(context);
		queue.enqueue(session);
		// Wake up the sender thread
		sender.wake();
    }
    
    /**
     * @return The number of sessions waiting to be sent
     */
    public int getSessionQueueSize() {
    	return queue.size();
    }

	/**
	 * Determines if the session thread is running
	 * 
	 * @return True if the thread is running
	 */
	public final boolean isRunning() {
		// True from the sender's creation until finish() clears it.
		return (sender != null && sender.running);
	}

	/**
	 * Thread implementation that upload the session information
	 * 
	 * 
	 */
	private final class Sender extends Thread {

		/**
		 * The context used when sending and destroying sessions
		 */
		private Context context;

		/**
		 * Whether or not the thread is running
		 */
		private volatile boolean running = false;

		/**
		 * Instantiates a new sender
		 * 
		 * @param context
		 *            The context used when sending sessions
		 */
		public Sender(Context context) {
			super("Session Sender");
			this.context = context;
			// Set here rather than in run(), so a finish() before the thread runs is not undone.
			running = true;
		}

		/**
		 * Sends queued sessions, then waits until woken or finished
		 */
		@Override
		public void run() {
			
			while (running) {
				while (!queue.isEmpty() && running) {
					// The session leaves the queue before sending. A failed send or an exception
					// does not put it back in this loop.
					Session session = queue.dequeue();
					if (transport != null) {
						try {
							LogSystem.getLogger().info(
									"Recording session "
											+ session.getStartTimeMS());
							if (transport.send(context, session)) {
								// Only destroy if the send was successful
								LogSystem.getLogger().info(
										"Destroying session "
												+ session.getStartTimeMS());
								session.destroy(context);
							}
						} catch (Exception e) {
							ErrorHandler.handleException(e);
						}
					} else {
						LogSystem.getLogger().error(
								"No transport for session recording");
					}
				}

				// All records have been recorded, so wait
				synchronized (this) {
					// Running and the queue are rechecked under the lock, so a finish() or a
					// wake() that came before this block does not lead to a wait with no notify.
					if (running && queue.isEmpty()) {
						try {
							wait();
						} catch (InterruptedException e) {
							// Do nothing
						}
					}
				}
			}
		}

		/**
		 * Stops the thread from running
		 */
		public synchronized void finish() {
			// Clearing running also stops the inner loop between sessions, and notifyAll releases
			// a waiting run().
			running = false;
			notifyAll();
		}
		
		public synchronized void wake() {
			notifyAll();
		}
	}
}
