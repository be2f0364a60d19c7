package zty.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import zty.sdk.fragment.WebWXPayFrag;
import zty.sdk.utils.Helper;

/**
 * Pay screen: the player chooses one of the WeChat ways, and WebWXPayFrag shows its order page.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Helper.getLayoutId(this, "zty_pay"));
		// 消息号：6 bbn微信，2 现在支付微信，3 微信官方
		showWay("zty_pay_bbn", 6);
		showWay("zty_pay_now", 2);
		showWay("zty_pay_wx", 3);
	}

	private void showWay(String button, final int what) {
		findViewById(Helper.getResId(this, button)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebWXPayFrag frag = new WebWXPayFrag();
				frag.handleMessage(Message.obtain(null, what));
				getFragmentManager().beginTransaction().replace(Helper.getResId(PayActivity.this, "zty_pay_frag"), frag).commit();
			}
		});
	}
}
