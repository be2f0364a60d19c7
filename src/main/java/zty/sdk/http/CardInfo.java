/*
 * Holds the fields of a real-name status reply, read from a JSONObject with optString, so a
 * missing key becomes an empty string rather than null. The callbacks compare these strings with
 * equals directly and rely on that non-null default.
 */
package zty.sdk.http;

import org.json.JSONObject;

public class CardInfo {

	private String result;// 客户端返回处理结果
	private String resultMsg;// 客户端返回错误信息提示
	private String forceAuthen;// 是否强制实名认证
	private String authType;// 强制实名认证0为不授权1为授权
	private String authHeadMsg;
	/**
	 * "1" makes RealNameHttpCb2 run the payment check; "0" or any other value does nothing there.
	 */
	private String PayNonageFlag;
	/**
	 * RealNameHttpCb3 reads "1" as adult and any other value, including empty, as not adult.
	 */
	private String IsMan ;

	public String getIsMan() {
		return IsMan;
	}

	public void setIsMan(String isMan) {
		IsMan = isMan;
	}

	public String getPayNonageFlag() {
		return PayNonageFlag;
	}

	public void setPayNonageFlag(String payNonageFlag) {
		PayNonageFlag = payNonageFlag;
	}

	public String getAuthHeadMsg() {
		return authHeadMsg;
	}

	public void setAuthHeadMsg(String authHeadMsg) {
		this.authHeadMsg = authHeadMsg;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getForceAuthen() {
		return forceAuthen;
	}

	public void setForceAuthen(String forceAuthen) {
		this.forceAuthen = forceAuthen;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	/**
	 * Keys must match the server spelling exactly; forceAuthen is read from the lowercase key
	 * "forceauthen".
	 */
	public CardInfo(JSONObject json) {
		this.result = json.optString("result");
		this.resultMsg = json.optString("resultMsg");
		this.forceAuthen = json.optString("forceauthen");
		this.authType = json.optString("authType");
		this.authHeadMsg = json.optString("authHeadMsg");
		this.PayNonageFlag = json.optString("PayNonageFlag");
		this.IsMan = json.optString("IsMan");
	}

	/**
	 * Lists every field for debug output; a new field must be added here by hand.
	 */
	@Override
	public String toString() {
		return "CardInfo [result=" + result + ", resultMsg=" + resultMsg + ", forceAuthen=" + forceAuthen
				+ ", authType=" + authType + ", authHeadMsg=" + authHeadMsg + ", PayNonageFlag=" + PayNonageFlag
				+ ", IsMan=" + IsMan + "]";
	}

}
