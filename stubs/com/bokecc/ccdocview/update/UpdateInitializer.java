// Stand-in for the document SDK's dp-package updater: prepares the dp cache folder.
package com.bokecc.ccdocview.update;

import com.bokecc.ccdocview.DpRuntimeConfig;

import java.io.File;

public class UpdateInitializer {
    public static void init() {
        String root = DpRuntimeConfig.getInstance().dpCacheRoot;
        if (root != null && !root.isEmpty()) {
            new File(root).mkdirs();
        }
    }
}
