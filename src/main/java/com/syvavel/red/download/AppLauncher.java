/*
 * Checks for and opens installed apps. isAppInstalled takes the package list as an argument, so
 * one getInstalledPackages call can serve many checks. Each check scans the list for an exact
 * package-name match.
 */
package com.syvavel.red.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.List;

public class AppLauncher {

	public static List<PackageInfo> getInstalledPackages(Context context) {
		return context.getPackageManager().getInstalledPackages(0);
	}

	public static boolean isAppInstalled(Context context, String pkg, List<PackageInfo> pkgs) {
		for (PackageInfo info : pkgs) {
			if (info.packageName.equals(pkg)) {
				return true;
			}
		}
		return false;
	}

	public static void launchApp(String pkg, Context context) {
		// getLaunchIntentForPackage gives null when the package is absent or has no launcher
		// activity, and in that case nothing starts.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
