// Stand-in for vlayout (com.alibaba.android.vlayout, not served by any registry): how a part of a list is laid out.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
