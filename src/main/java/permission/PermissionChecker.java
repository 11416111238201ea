/*
 * Checks whether a process holds a permission by combining the context's permission check with the
 * matching app op. checkSelfPermission applies checkPermission to the calling process and its own
 * package. The result is 0 when granted, -1 when the permission check or the package lookup fails,
 * and -2 when the app op is not allowed.
 */
package permission;

import android.content.Context;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.core.app.AppOpsManagerCompat;

public final class PermissionChecker
{
	private static final int PERMISSION_GRANTED = 0;
	private static final int PERMISSION_DENIED = -1;
	private static final int PERMISSION_DENIED_APP_OP = -2;

	public static int checkSelfPermission(final Context context, final String permission)
	{
		return PermissionChecker.checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
	}

	public static int checkPermission(final Context context, final String permission, final int pid, final int uid,
	                                  @Nullable String packageName)
	{
		if (context.checkPermission(permission, pid, uid) == PERMISSION_DENIED)
			return PERMISSION_DENIED;

		final String op = AppOpsManagerCompat.permissionToOp(permission);
		if (op == null)
			return PERMISSION_GRANTED;

		if (packageName == null)
		{
			// Without a package name, the first package sharing the uid is used, and a uid with no
			// packages is reported as denied.
			final String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
			if (packageNames == null || packageNames.length <= 0)
				return PERMISSION_DENIED;
			packageName = packageNames[0];
		}

		if (AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName) != AppOpsManagerCompat.MODE_ALLOWED)
			return PERMISSION_DENIED_APP_OP;
		return PERMISSION_GRANTED;
	}
}
