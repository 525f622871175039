package com.app.booster.ui.activity;

import app.ui.AppManagerActivity;

public class YDCAppManagerActivity extends AppManagerActivity {
}
