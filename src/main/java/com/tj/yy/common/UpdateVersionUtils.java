/*
 * Decides whether a newer app version exists by comparing the installed version name with the
 * "vstr" entry of a caller-supplied map, and builds a centered dialog offering the download. The
 * map's "forces" entry picks between a dismissable dialog and one that cannot be cancelled, whose
 * other button finishes the main activity. In both dialogs the update button opens the map's "url"
 * with a view intent. Screen metrics are read once in the constructor, and only the width is used,
 * to size each dialog. The dialogs are returned unshown, so callers must call show().
 */
package com.tj.yy.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.activity.A002_MainActivity;

import java.util.HashMap;

/**
 * 更新应用
 * 
 */
public class UpdateVersionUtils {

	private Context context;
	private int windowWidth;
	private int windowHeight;
	private HashMap<String, String> updateMap;

	/**
	 * Only the pixel sizes are copied out of dm, so later changes to the metrics object are not
	 * seen; the map is kept and read again on every call.
	 */
	public UpdateVersionUtils(Context context, DisplayMetrics dm, HashMap<String, String> appinfoMap) {

		this.windowWidth = dm.widthPixels;
		this.windowHeight = dm.heightPixels;
		this.context = context;
		this.updateMap = appinfoMap;
	}

	/**
	 * 是否升级
	 * 
	 * @return
	 */
	public Boolean isUpdate() {

		String cur_version = getVersion();
		String new_version = updateMap.get("vstr");
		Boolean b;
		// An empty "vstr" means no update, without any parsing.
		if (new_version.length() == 0) {
			b = false;
		} else {
			// Versions are split on literal dots, so "1.4.2" becomes ["1","4","2"]; every part
			// compared must parse as an int, or parseInt throws.
			String[] c_n = cur_version.split("\\.");
			String[] n_n = new_version.split("\\.");
			boolean havenew = false;
			if (!(("err").equals(cur_version))) {

				// 低位版本号只在高位相同时才比较
				if ((c_n[0] != null) && (n_n[0] != null) && (Integer.parseInt(c_n[0]) < Integer.parseInt(n_n[0]))) {
					// A higher major wins regardless of the rest, e.g. current "1.9" against new
					// "2.0" gives 1 < 2.
					havenew = true;
				} else if ((c_n[0] != null) && (n_n[0] != null) && (Integer.parseInt(c_n[0]) == Integer.parseInt(n_n[0]))
						&& (c_n[1] != null) && (n_n[1] != null) && (Integer.parseInt(c_n[1]) < Integer.parseInt(n_n[1]))) {
					// With equal majors the minor decides, e.g. "1.3" against "1.4"; this branch
					// needs both names to have at least two parts.
					havenew = true;
				} else if ((c_n[0] != null) && (n_n[0] != null) && (Integer.parseInt(c_n[0]) == Integer.parseInt(n_n[0]))
						&& (c_n[1] != null) && (n_n[1] != null) && (Integer.parseInt(c_n[1]) == Integer.parseInt(n_n[1]))
						&& ((c_n.length > 2 ? Integer.parseInt(c_n[2]) : 0) < (n_n.length > 2 ? Integer.parseInt(n_n[2]) : 0))) {
					// A missing third part counts as 0, so "1.4" against "1.4.1" compares 0 < 1
					// and reports an update, while "1.4.0" against "1.4" does not.
					havenew = true;
				}
			}
			b = havenew;
		}
		return b;
	}

	/**
	 * 是否必须升级
	 * 
	 * @return
	 */
	public Dialog isMustUpdate() {

		String forces = updateMap.get("forces");
		// Only the exact string "0" gives the optional dialog; any other value, including a
		// missing key, gives the forced one.
		Dialog updateDialog = "0".equals(forces) ? getUpdateDialog() : getMustUpdateDialog();
		return updateDialog;

	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	private String getVersion() {

		String versionName;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名，0代表不获取额外信息
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			System.out.println(e);
			// If the package lookup fails, the installed version is treated as "0".
			versionName = "0";
		}
		return versionName;
	}

	/**
	 * 在线强制更新对话款
	 */
	private Dialog getMustUpdateDialog() {

		String updateDescStr = updateMap.get("desc");
		final String url = updateMap.get("url");

		final View dialogParent = LayoutInflater.from(context).inflate(R.layout.dialog_must_update, null);

		final TextView descView = (TextView) dialogParent.findViewById(R.id.mustupdateDesc);
		descView.setText(updateDescStr);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogParent);
		dialog.setCanceledOnTouchOutside(false);
		// With both cancel flags off, neither the back key nor an outside touch closes this
		// dialog, so only its two buttons act.
		dialog.setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		// 设置Dialog显示的位置
		dialogWindow.setGravity(Gravity.CENTER);
		// 获得Dialog的属性
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 修改宽度为屏幕宽度的75%
		p.width = (int) (windowWidth * 0.75);
		// 透明度
		p.alpha = 0.95f;
		// 设置Dialog的属性
		dialogWindow.setAttributes(p);

		// 设置退出按钮
		final Button exitBtn = (Button) dialogParent.findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the main activity through its static instance and leaves the dialog
				// itself undismissed.
				A002_MainActivity.instance.finish();
			}
		});

		// 设置更新按钮
		final Button updateMustBtn = (Button) dialogParent.findViewById(R.id.updateMustBtn);
		updateMustBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// The dialog stays open after the viewer starts, so on returning to the app the
				// user faces it again.
				context.startActivity(it);
			}
		});

		return dialog;
	}

	/**
	 * 在线更新对话款
	 * 
	 */
	public Dialog getUpdateDialog() {

		final String url = updateMap.get("url");
		String updateDescStr = updateMap.get("desc");

		final View dialogParent = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

		final TextView descView = (TextView) dialogParent.findViewById(R.id.updateDesc);
		descView.setText(updateDescStr);

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogParent);
		// Outside touches close this dialog, and so does the back key, since a Dialog is
		// cancelable by default.
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		// 设置Dialog显示的位置
		dialogWindow.setGravity(Gravity.CENTER);
		// 获得Dialog的属性
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 修改宽度为屏幕宽度的75%
		p.width = (int) (windowWidth * 0.75);
		// 透明度
		p.alpha = 0.95f;
		// 设置Dialog的属性
		dialogWindow.setAttributes(p);

		// 设置取消按钮
		final Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only dismisses; no state records that the update was declined.
				dialog.dismiss();
			}
		});

		// 设置更新按钮
		final Button updateBtn = (Button) dialogParent.findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// The dialog is not dismissed here either, so it remains when the user comes back.
				context.startActivity(it);
			}
		});
		return dialog;
	}

}
