/*
 * Formats a one-line version string from a fixed library label, a fixed build number, the Android
 * release and the device model, exposed through an overridable property.
 */
package app.audio

import android.annotation.SuppressLint
import android.os.Build

/**
 * App Build/Version information.
 */
open class BuildInfo {

   /**
    * Defaults to the companion string, which is computed once per process.
    */
   open val info: String = versionInfo

   /////////////////////////////////////////////////////////////////////
   // Companion Object
   /////////////////////////////////////////////////////////////////////

   companion object {
      @SuppressLint("DefaultLocale")
      private val versionInfo = String.format(
            "ExoMedia %s (%d) / Android %s / %s", "BuildConfig.EXO_MEDIA_VERSION_NAME",
            111,
            Build.VERSION.RELEASE,
            Build.MODEL)


   }

}
