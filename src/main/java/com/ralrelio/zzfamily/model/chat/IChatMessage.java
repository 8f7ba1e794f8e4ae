/*
 * Each implementation must report an integer view type through its single method.
 */
package com.ralrelio.zzfamily.model.chat;

public interface IChatMessage {

    int getItemViewType();
}
