// Stand-in for vlayout (com.alibaba.android.vlayout, not served by any registry): rows one under another.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
