/*
 * Called with para when the player cancels the exit dialog.
 */
package zty.sdk.listener;

public interface ExitQuitListener {
	void onExitQuit(Object para);
}
