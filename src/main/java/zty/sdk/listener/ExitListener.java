/*
 * Called with the given para when the player confirms leaving the game.
 */
package zty.sdk.listener;

public interface ExitListener {
	void onExit(Object para);
}
