package com.ralrelio.zzq.model.event;

/**
 * 主界面resume事件
 */
public class OnMainResume {
}
