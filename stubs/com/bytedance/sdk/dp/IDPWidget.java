/* Stand-in for the news content SDK's widget (com.bytedance.sdk.dp.IDPWidget): a fragment to show, and its release. */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
