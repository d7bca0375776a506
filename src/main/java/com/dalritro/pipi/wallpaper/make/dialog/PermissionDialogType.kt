/*
 * The kinds of permission dialog; only rejection is defined.
 */
package com.dalritro.pipi.wallpaper.make.dialog

enum class PermissionDialogType { reject }
