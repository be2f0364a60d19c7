/*
 * Reads advertising-attribution settings from the app's manifest meta-data and starts each
 * tracking SDK in turn: GDT, then the MIIT identifier library, then Alibaba Huichuan, Baidu and
 * Kuaishou. Each network starts only when its string entry (key or app name) is non-empty, while
 * missing numeric ids read as 0. Huichuan and Kuaishou share the ZTY_APP_NAME entry. Pass the
 * Application context, since the Huichuan step casts it.
 */
package zty.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.core.JLibrary;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.GDTAction;

/**
 * 推广：广告归因
 */
public class GATUtils {

	/**
	 * 根据 manifest meta-data 初始化广点通、阿里汇川、百度、快手上报数据
	 * @param context 应用的 Context（阿里汇川初始化时需为 Application）
	 */
	public static void initGDTSDK(Context context) {
		// One try covers every network, so the first exception (no meta-data bundle, a
		// non-Application context) skips all the steps after it; the exception is logged.
		try {
			// getInt falls back to 0 when ZTY_GDT_AID is absent, so only the key below decides
			// whether GDT starts.
			int gdt_id_A = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("ZTY_GDT_AID");
			String gdt_id_key = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("ZTY_GDT_KEY");
			if (gdt_id_key != null && !gdt_id_key.equals("")) {
				String gdt_id = gdt_id_A+"";
				Log.i("gdt_action", "ZTY_GDT_AID:"+gdt_id);
				Log.i("gdt_action", "广点通上报数据-初始化");
				GDTAction.init(context, gdt_id, gdt_id_key);
			}

			// Called unconditionally, even when the GDT entries are missing.
			JLibrary.InitEntry(context);

			int alhc_id_A = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("ZTY_ALHC_ID");
			String app_name = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("ZTY_APP_NAME");
			// The same check gates Kuaishou below.
			if (app_name != null && !app_name.equals("")) {
				Log.i("alhc_action", "alhc_id_A:"+alhc_id_A+"   "+"app_name:"+app_name);
				Log.i("alhc_action", "阿里汇川上报数据-初始化");
				// The cast throws for a non-Application context, and the catch then also skips the
				// Baidu and Kuaishou steps.
				GismSDK.init(GismConfig.newBuilder((Application) context)
						.appID(alhc_id_A+"")
						.appName(app_name)
						.appChannel("mzyw")
						.build()
				);
			}

			// The int id is widened to long for BaiduAction.init, and it reads as 0 when absent.
			long baidu_id_A = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("ZTY_BAIDU_ID");
			String baidu_id_key = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("ZTY_BAIDU_KEY");
			if (baidu_id_key != null && !baidu_id_key.equals("")) {
				String baidu_id = baidu_id_A+"";
				Log.i("baidu_action", "baidu_id_A:"+baidu_id);
				Log.i("baidu_action", "百度上报数据-初始化");
				BaiduAction.init(context, baidu_id_A,baidu_id_key);
				BaiduAction.setActivateInterval(context, 30);
			}

			int ks_id_A = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("ZTY_KS_ID");
			if (app_name != null && !app_name.equals("")) {
				Log.i("ks_action", "ks_id_A:"+ks_id_A+"   "+"app_name:"+app_name);
				Log.i("ks_action", "快手上报数据-初始化");
				// Uses the same fixed "mzyw" channel as Huichuan, with debug logging switched on.
				TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
						.setAppId(ks_id_A+"")
						.setAppName(app_name)
						.setAppChannel("mzyw")
						.setEnableDebug(true)
						.build());
			}

		} catch (Exception e) {
			// Failure is only logged, so callers are not told which networks started.
			Log.e("gat_action", "上报数据-初始化失败", e);
		}
	}

}
