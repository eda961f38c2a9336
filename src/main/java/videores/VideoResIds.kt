/*
 * Gathers the video module's back icon, navigation ids and toolbar text style into small objects.
 */
package videores

import com.video.R

/** Resource ids of the video module. */
object DrawableIds {
    val homeAsUpIndicator = R.drawable.video_ic_back
}

object NavGraphIds {
    val homeDestinationId = R.id.videoHomeFragment
    /** The player screen, shown without the toolbar. */
    val detailDestinationId = R.id.videoDetailFragment
    val navHostFragmentId = R.id.videoNavHostFragment
}

object ToolbarIds {
    val toolbarTextAppearance = R.style.ToolBarTextStyle
}
