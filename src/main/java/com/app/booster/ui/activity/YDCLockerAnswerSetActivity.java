package com.app.booster.ui.activity;

import app.ui.LockAnswerSetActivity;

public class YDCLockerAnswerSetActivity extends LockAnswerSetActivity {
}
