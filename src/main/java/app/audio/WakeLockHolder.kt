package app.audio

import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager

/**
 * Manages an optional CPU wake lock.
 * @property context The context.
 */
class WakeLockHolder(private val context: Context) {

   private var wakeLock: PowerManager.WakeLock? = null

   /**
    * Checked once, on first use.
    */
   private val hasWakeLockPermission: Boolean by lazy {
      context.packageManager.checkPermission(
         "android.permission.WAKE_LOCK", context.packageName
      ) == PackageManager.PERMISSION_GRANTED
   }

   private val powerManager: PowerManager by lazy {
      context.getSystemService(Context.POWER_SERVICE) as PowerManager
   }

   fun setWakeLockHeld(held: Boolean) {
      // The lock is created on the first request to hold it, and only with the permission.
      if (held && this.wakeLock == null && hasWakeLockPermission) {
         this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app.audio:WakeLockHolder")
            .apply { setReferenceCounted(false) }
      }
      // Does nothing while wakeLock is null, and acts only when the held state actually changes.
      this.wakeLock?.also { wl ->
         if (held && !wl.isHeld) {
            // The timeout releases the lock by itself after 1000 ms.
            wl.acquire(1000)
         } else if (!held && wl.isHeld) {
            wl.release()
         }
      }
   }

}
