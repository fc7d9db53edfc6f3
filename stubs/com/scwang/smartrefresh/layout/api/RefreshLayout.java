// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served by any registry): the refresh layout's interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
