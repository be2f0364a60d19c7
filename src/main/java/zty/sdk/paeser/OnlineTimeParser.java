/*
 * Turns a JSON response string into an OnlineTime by reading its LoginOverTime and message fields,
 * returning null instead of throwing when parsing fails.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.Util_G;

public class OnlineTimeParser implements ResponseParser<OnlineTime> {
    @Override
    public OnlineTime getResponse(String response) {
        try {

            Util_G.debug_i("LINILQTEST", "开始解析：" + response);
            JSONObject jsonObject = new JSONObject(response);

            OnlineTime onlineTime = new OnlineTime();
            // getString throws JSONException if either key is absent, so both keys must be
            // present.
            onlineTime.setLoginOverTime(jsonObject.getString("LoginOverTime"));
            onlineTime.setMessage(jsonObject.getString("message"));

            return onlineTime;


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
