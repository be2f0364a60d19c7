/*
 * Holds whether the account is real-name verified and whether it is an adult; both are false until
 * set.
 */
package zty.sdk.model;

public class AuthState {
	private boolean auth;
	private boolean adult;

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public boolean isAdult() {
		return adult;
	}

	public void setAdult(boolean adult) {
		this.adult = adult;
	}
}
