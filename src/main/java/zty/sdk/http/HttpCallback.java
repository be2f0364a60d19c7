/*
 * Result of HttpRequest.post on the main thread: either the parsed object or an error.
 */
package zty.sdk.http;

public interface HttpCallback<T> {
	void onSuccess(T object);

	void onFailure(int errorCode, String errorMessage);
}
