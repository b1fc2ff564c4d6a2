package com.cyvotia.app160664.event;

/**
 * A callback interface for async events.  Note that typical use
 * of this callback consists of a producer thread and a consumer
 * thread connected via one of these.
 * 
 * Nota bene: The messages of a callback may fire from arbitrary threads.  Ensure
 * message implementations are thread safe.
 * 
 *
 * @param <T> The type that this event should emit when complete...
 */
public interface ICallback<T> {
	
	/*
	 * Calling code should use this method if it becomes "complete". Ideally, the
	 * return type of this method can fully represent success or failure of the event.
	 *
	 * @param result The result that the client code was waiting for...
	 * @param resultCode The load's result code, one of the codes in Result
	 */
	void onComplete(T result, Integer resultCode);
	
	/*
	 * Producer code should use this method to tell the callback client
	 * all the great things that have happened since it last checked in...
	 * 
	 * @param message A message about the status of the loading operation.
	 */
	void onMessage(String message);

}
