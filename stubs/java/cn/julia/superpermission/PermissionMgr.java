// Stand-in for the SuperPermission library's PermissionMgr (explain, then ask the system).
package cn.julia.superpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionMgr {

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final String[] permissions;
    private String desc;
    private Activity activity;
    private SimpleCallback callback;

    private PermissionMgr(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionMgr permission(String group, String... permissions) {
        return new PermissionMgr(permissions);
    }

    public PermissionMgr setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public PermissionMgr setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionMgr callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Granted already: onGranted. Otherwise explains with desc, then asks the system. */
    public void request() {
        if (allGranted()) {
            callback.onGranted();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(desc)
                .setCancelable(false)
                .setNegativeButton("取消", (d, w) -> callback.onDenied())
                .setPositiveButton("去授权", (d, w) -> ask())
                .show();
    }

    private boolean allGranted() {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void ask() {
        RequestFragment f = new RequestFragment();
        f.mgr = this;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(f, "permission_mgr").commitNow();
    }

    public static class RequestFragment extends Fragment {
        PermissionMgr mgr;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    if (mgr == null) {
                        return;
                    }
                    if (mgr.allGranted()) {
                        mgr.callback.onGranted();
                    } else {
                        mgr.callback.onDenied();
                    }
                });

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mgr == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                launcher.launch(mgr.permissions);
            }
        }
    }
}
