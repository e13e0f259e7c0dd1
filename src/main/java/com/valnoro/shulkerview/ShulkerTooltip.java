/*
 * Declares an empty client-only class with no fields or methods.
 */
package com.valnoro.shulkerview;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ShulkerTooltip {
}
