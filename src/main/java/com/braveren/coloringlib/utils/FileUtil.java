package com.braveren.coloringlib.utils;

/**
 * Keeps the answer to the storage write permission request for the code that saves pictures.
 */
public class FileUtil {
    /**
     * Static, so it is one value per process. It starts false and is not stored across restarts.
     */
    private static boolean permissionWriteDenied;

    public static void setPermissionWriteDenied(boolean denied) {
        permissionWriteDenied = denied;
    }

    public static boolean isPermissionWriteDenied() {
        return permissionWriteDenied;
    }
}
