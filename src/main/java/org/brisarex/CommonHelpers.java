package org.brisarex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonHelpers {

	// Asks the package installer to open the APK at path.
	public static void installAPK(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
