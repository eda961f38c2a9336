/*
 * Exposes the ids of the list notification's views, a root plus six image, text and item slots
 * numbered 1 to 6, to code outside the app package.
 */
package notificationlayout

import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R

object NotificationIds {
    val notificationRoot = R.id.notificationRoot
    val image1 = R.id.image1
    val image2 = R.id.image2
    val image3 = R.id.image3
    val image4 = R.id.image4
    val image5 = R.id.image5
    val image6 = R.id.image6
    val text1 = R.id.text1
    val text2 = R.id.text2
    val text3 = R.id.text3
    val text4 = R.id.text4
    val text5 = R.id.text5
    val text6 = R.id.text6
    val item1 = R.id.item1
    val item2 = R.id.item2
    val item3 = R.id.item3
    val item4 = R.id.item4
    val item5 = R.id.item5
    val item6 = R.id.item6
}
