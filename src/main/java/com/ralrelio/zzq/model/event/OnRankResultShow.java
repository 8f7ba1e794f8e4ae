package com.ralrelio.zzq.model.event;

/**
 * 排名结果展示事件
 */
public final class OnRankResultShow {

}
