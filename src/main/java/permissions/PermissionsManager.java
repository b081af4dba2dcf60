package permissions;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import syvito.util.SdkLog;

public class PermissionsManager {

    public static PermissionsManager instance;

    public final Set<String> manifestPermissions;

    public final List<Object> registered = new ArrayList<>();

    public PermissionsManager() {
        // Filled once by the constructor from whatever Manifest.permission declares on the running
        // platform.
        manifestPermissions = new HashSet<>(1);
        loadManifestPermissions();
    }

    /**
     * Any exception from the check returns -1, which never equals PERMISSION_GRANTED and so counts
     * as not granted.
     */
    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Created on the first call and reused on later calls.
     */
    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Use reflection to load the permissions from the android.Manifest.permission class
     * into the local HashSet
     */
    public final synchronized void loadManifestPermissions() {
        // Use reflection to get the available permissions
        // From the Android Manifest
        final Field[] declaredFields = Manifest.permission.class.getFields();
        for (Field f : declaredFields) {
            String name = null;
            try {
                // Manifest.permission fields are static, so the object passed to get is ignored.
                name = (String) f.get("");
            } catch (IllegalAccessException e) {
                SdkLog.errorWithCause("PermissionsManager", "Could not access field", e);
            }
            manifestPermissions.add(name);
        }
    }

    /**
     * Returns false for a null context, like hasPermission.
     */
    public boolean hasWriteStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Check the permission state:
     * 1. context is null, the return value is false;
     * 2. Check the permissions in the list, permission is grant, the return value is true,
     * permission is denied, the return value is false;
     * 3. Check the permission which not in list, the return value is true.
     */
    public synchronized boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        if (context == null) {
            return false;
        }
        return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                || !manifestPermissions.contains(permission);
    }
}
