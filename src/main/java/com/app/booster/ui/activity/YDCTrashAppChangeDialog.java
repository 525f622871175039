package com.app.booster.ui.activity;

import app.ui.TrashAppChangeBaseDialog;

public class YDCTrashAppChangeDialog extends TrashAppChangeBaseDialog {
}
