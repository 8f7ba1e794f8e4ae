/*
 * Lambda that dismisses whichever dialog it is handed.
 */
package com.ralrelio.zzfamily.ui.setting

import android.app.Dialog

internal val DismissDialogCallback = { dialog: Dialog -> dialog.dismiss() }
