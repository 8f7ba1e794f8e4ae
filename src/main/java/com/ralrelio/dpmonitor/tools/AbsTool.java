/*
 * Base tool class that forwards getIcon, getTitle and getTitleRes to ITool.DefaultImpls, so
 * subclasses get icon 0, the fallback title and title resource -1 unless they override them;
 * onClick is left to each subclass.
 */
package com.ralrelio.dpmonitor.tools;

import android.content.Context;

public abstract class AbsTool implements ITool {
    public final Context getContext() {
        return null;
    }

    @Override
    public int getIcon() {
        return ITool.DefaultImpls.getIcon(this);
    }

    @Override
    public String getTitle() {
        return ITool.DefaultImpls.getTitle(this);
    }

    @Override
    public int getTitleRes() {
        return ITool.DefaultImpls.getTitleRes(this);
    }
}
