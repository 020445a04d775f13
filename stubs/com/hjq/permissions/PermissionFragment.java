// Stand-in for XXPermissions' PermissionFragment (served only outside the reachable registries); the outline helpers only call platform methods on it.
package com.hjq.permissions;

import android.app.Fragment;

public class PermissionFragment extends Fragment {
}
