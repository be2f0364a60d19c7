/*
 * Whether a payment may go ahead; it is false until set.
 */
package zty.sdk.model;

public class QueryState {
	private boolean canPay;

	public boolean isCanPay() {
		return canPay;
	}

	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}
}
