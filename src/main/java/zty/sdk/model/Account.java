package zty.sdk.model;

import org.json.JSONObject;

/**
 * The logged-in account as the server answers it. isauto is not 0 for a quick-registered account
 * that has not been upgraded yet.
 */
public class Account {
	private String usn;
	private int userId;
	private int isauto;

	public Account(JSONObject json) {
		this.usn = json.optString("usn");
		this.userId = json.optInt("userId");
		this.isauto = json.optInt("isauto");
	}

	public String getUsn() {
		return usn;
	}

	public int getUserId() {
		return userId;
	}

	public int getIsauto() {
		return isauto;
	}
}
