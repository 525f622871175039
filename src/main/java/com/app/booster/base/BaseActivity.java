package com.app.booster.base;

import app.ui.BaseActivity4;

/**
 * Base of the readable twin screens; the same as app.ui.BaseActivity4.
 */
public class BaseActivity extends BaseActivity4 {
}
