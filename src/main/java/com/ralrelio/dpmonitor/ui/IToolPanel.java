/*
 * Passed into ITool.onClick so a tool can hide its panel or refresh it.
 */
package com.ralrelio.dpmonitor.ui;

public interface IToolPanel {
    void hide();

    void refreshTool();
}
