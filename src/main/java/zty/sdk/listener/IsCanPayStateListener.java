/*
 * Receives whether a payment may go ahead, or the request's error.
 */
package zty.sdk.listener;

import zty.sdk.model.QueryState;

public interface IsCanPayStateListener {
	void QuerySucc(QueryState state);

	void QueryError(int errorCode, String msg);
}
