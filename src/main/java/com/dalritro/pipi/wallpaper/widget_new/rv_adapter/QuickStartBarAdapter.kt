/*
 * Passes widgetId and config unchanged to PreviewWidgetAdapter, with no members.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import unnamed.ExecEntity
import unnamed.PreviewWidgetAdapter

class QuickStartBarAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
