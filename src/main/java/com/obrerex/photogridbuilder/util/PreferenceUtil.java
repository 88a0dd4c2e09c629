package com.obrerex.photogridbuilder.util;

import com.obrerex.photogridbuilder.utils.PrefUtil;

/**
 * The editors' brush preferences under the name their imports give: the brush colour and the
 * rest are PrefUtil's.
 */
public class PreferenceUtil extends PrefUtil {
}
