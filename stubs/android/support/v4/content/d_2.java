// Stand-in for the support library's permission check, under the name the app calls: handed on
// to the platform's Context.
package android.support.v4.content;

import android.content.Context;

public class d_2 {
    /** PackageManager.PERMISSION_GRANTED when the app holds the permission, else PERMISSION_DENIED. */
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
