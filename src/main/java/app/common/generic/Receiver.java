package app.common.generic;

/**
 * Callback with no-op default handlers; subclasses override the ones they need.
 */
public class Receiver<T> {

	/**
	 * Both handlers are empty, so callers may invoke either one unconditionally.
	 */
	public void handleSuccess(T t){

	}

	/**
	 * Failure is delivered with the same type T as success.
	 */
	public  void handleFailure(T t){

	}
}
