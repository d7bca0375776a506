/*
 * Whether the set-up dialog reports a success or a failure.
 */
package com.dalritro.pipi.wallpaper.make.dialog

enum class SetUpDialogType { success, failure }
