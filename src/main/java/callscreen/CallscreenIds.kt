/*
 * Collects call-screen navigation, style and string resource ids into small objects, so callers
 * reach them through one package.
 */
package callscreen

import com.talvador.R

object NavIds {
    val homeFragment = R.id.callHomeFragment
    val navHostFragment = R.id.navHostFragment
}

object StyleIds {
    val toolbarTitleText = R.style.ToolBarTextStyle
}

object StringIds {
    val defaultDialerMessage = R.string.callscreen_default_dialer_message
    val ok = R.string.callscreen_ok
    val appliedLabel = R.string.callscreen_applied
    val appliedMessage = R.string.callscreen_applied_message
    val applyLabel = R.string.callscreen_apply
}
