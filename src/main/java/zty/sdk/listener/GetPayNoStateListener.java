/*
 * Receives the pay state of one order, or the request's error.
 */
package zty.sdk.listener;

import zty.sdk.model.PayNoState;

public interface GetPayNoStateListener {
	void GetSucc(PayNoState payNoState);

	void GetError(int code, String msg);
}
