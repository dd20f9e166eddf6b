/*
 * Empty FileProvider subclass that adds no behavior of its own.
 */
package com.calmelix.utils

import androidx.core.content.FileProvider

class ModFileProvider : FileProvider()
