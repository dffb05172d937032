package com.android.secureguard.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the app's screens.
 */
public class BaseFragment extends Fragment {
}
