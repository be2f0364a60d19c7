package com.sellatec.ddgj;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test: mvn test -Dtest=Start): SdkTest starts the stand-in server, the app and
 * DemoActivity as Android does; this prints what the first screen shows.
 */
public class Start extends SdkTest {

	@Test
	public void start() {
		print("DemoActivity", demo);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		print("login screen", loginScreen());
	}

	private static void print(String title, Activity activity) {
		System.out.println(title + ":");
		ViewGroup views = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < views.getChildCount(); i++) {
			TextView view = (TextView) views.getChildAt(i);
			System.out.println("  " + view.getClass().getSimpleName() + " " + (view.getText().length() > 0 ? view.getText() : view.getHint())
					+ (view.isEnabled() ? "" : " (off)"));
		}
	}
}
