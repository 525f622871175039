package com.app.booster.ui.activity;

import com.app.booster.ui.TrashAppChangeDialog;

public class YDCTrashAppChangeDialog extends TrashAppChangeDialog {
}
