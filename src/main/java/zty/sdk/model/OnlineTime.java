/*
 * Plain holder for two strings, a login-over-time value and a message, each set and read through
 * its own accessor with no checks.
 */
package zty.sdk.model;

public class OnlineTime {
    private String LoginOverTime;
    private String message;

    public OnlineTime() {
    }

    public String getLoginOverTime() {
        return LoginOverTime;
    }

    public void setLoginOverTime(String loginOverTime) {
        LoginOverTime = loginOverTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
