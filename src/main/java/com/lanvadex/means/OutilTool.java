/*
 * Resolves a resource id by name, type and package with getIdentifier, which returns 0 when
 * nothing matches.
 */
package com.lanvadex.means;

import android.content.Context;

public class OutilTool {

	public static int getIdByName(String name, String type, String packageName, Context context) {
		return context.getResources().getIdentifier(name, type, packageName);
	}
}
