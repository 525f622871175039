package com.app.booster.base;

import app.ui.BaseFragment2;

/**
 * Base of the readable twin fragments; the same as app.ui.BaseFragment2.
 */
public abstract class BaseLayFragment extends BaseFragment2 {
}
