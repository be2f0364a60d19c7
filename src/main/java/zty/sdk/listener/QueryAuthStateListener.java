/*
 * Receives a real-name state, or the query's error code and message.
 */
package zty.sdk.listener;

import zty.sdk.model.AuthState;

public interface QueryAuthStateListener {
	void QuerySucc(AuthState state);

	void QueryError(int errorCode, String msg);
}
