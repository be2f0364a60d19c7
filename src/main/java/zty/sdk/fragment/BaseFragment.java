package zty.sdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Message;
import android.view.View;

import zty.sdk.game.GameSDK;

/**
 * Base of the SDK's pay fragments: the hosting activity, the SDK, and the message that chooses the
 * pay way.
 */
public class BaseFragment extends Fragment {
	protected Activity activity;
	protected GameSDK sdk = GameSDK.getOkInstance();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	public boolean handleMessage(Message msg) {
		return false;
	}
}
