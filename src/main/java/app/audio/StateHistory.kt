/*
 * Keeps a sliding window of the four most recent encoded states, oldest at index 0, and checks
 * whether the tail of that window matches one of three stored sequences. Each push folds an
 * optional flag into the top four bits, skips a value equal to the newest one, and shifts older
 * entries toward index 0. Matching can mask off those flag bits, so flagged and unflagged states
 * compare equal.
 */
package app.audio

/**
 * Store the last four states.
 */
class StateHistory {

   private val states = intArrayOf(1, 1, 1, 1)

   val lastState: Int
      get() = this.states[3]

   val isFlagged: Boolean
      get() = (this.states[3] and FLAG_BIT) != 0

   fun matchesSuffix(pattern: IntArray, ignoreFlag: Boolean): Boolean {
      val mask = if (ignoreFlag) 0x0FFFFFFF else -0x1
      // Patterns must have at most four elements; pattern (100, 2, 3) gives offset 1, comparing
      // states[1..3] with pattern[0..2].
      val offset = this.states.size - pattern.size
      return (offset until this.states.size).all { (this.states[it] and mask) == (pattern[it - offset] and mask) }
   }

   fun reset() {
      this.states.indices.forEach { this.states[it] = 1 }
   }

   /////////////////////////////////////////////////////////////////////
   // Instance Functions
   /////////////////////////////////////////////////////////////////////

   fun matchesAny(): Boolean {
      return this.matchesSuffix(KNOWN_BAD, true)
            || this.matchesSuffix(KNOWN_BAD2, true)
            || this.matchesSuffix(KNOWN_BAD3, true)
   }

   fun push(flag: Boolean, state: Int) {
      val val32bit = this.encode(flag, state)
      if (this.states[3] == val32bit) {
         // Only update if the state has changed.
         return
      }

      this.states[0] = this.states[1]
      this.states[1] = this.states[2]
      this.states[2] = this.states[3]
      this.states[3] = val32bit
   }

   fun encode(flag: Boolean, state: Int): Int {
      // The flag bits are OR-ed over the state.
      return (if (flag) FLAG_BIT else 0) or state
   }

   companion object {
      // The top four bits mark the flag.
      private const val FLAG_BIT = -0x10000000

      // State sequences compared against the most recent states.
      private val KNOWN_BAD = intArrayOf(100, 2, 3)
      private val KNOWN_BAD2 = intArrayOf(2, 100, 3)
      private val KNOWN_BAD3 = intArrayOf(100, 3, 2, 3)
   }
}
