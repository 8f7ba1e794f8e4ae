/*
 * Serves as an empty abstract ViewModel base that ChatViewModel extends.
 */
package com.ralrelio.zzfamily.view.chat;

import androidx.lifecycle.ViewModel;

public abstract class BaseChatViewModel extends ViewModel {
}
