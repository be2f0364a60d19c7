/*
 * Tells the game whether ChangeUsn logged an account out.
 */
package zty.sdk.listener;

public interface ChangeUsnListener {
	void changeUsnSucc(boolean isChangeSucc);
}
