/*
 * Shared helpers for the scanners: grouping repository entities by package name, and rooting
 * stored paths under the storage path from FileUtils.
 */
package com.lanlevio.cleaner.function.scan;

import com.lib.common.utils.FileUtils;
import com.lanlevio.cleaner.junk.model.RubbishEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScanUtils {
    /**
     * Entities keep their input order within each package list; a null packageName is a valid
     * HashMap key, so such entities are collected into one group of their own.
     */
    public static Map<String, List<RubbishEntity>> groupByPackage(List<RubbishEntity> entities) {
        Map<String, List<RubbishEntity>> map = new HashMap<>();
        for (RubbishEntity entity : entities) {
            List<RubbishEntity> group = map.get(entity.packageName);
            if (group == null) {
                group = new ArrayList<>();
                map.put(entity.packageName, group);
            }
            group.add(entity);
        }
        return map;
    }

    public static String toCachePath(String originalPath) {
        // Plain concatenation with no separator added, e.g. "/root" plus "/Android/data/x" gives
        // "/root/Android/data/x", so exactly one of the two parts must supply the slash.
        return FileUtils.getStoragePath() + originalPath;
    }
}
