package zty.sdk.http;

public interface ResponseParser<T> {
	/** Returns null when the response cannot be parsed. */
	T getResponse(String response);
}
