package com.google.android.exoplayer2.source.dash;

import gf.i_2;

import hf.f0_2;
import hf.m0_2;

import java.util.List;

import md.a1_2;

import pe.j_2;

public interface a_2 extends j_2 {

  interface a_3 {

    /**
     * Factory: periodIndex selects a period of the given manifest.
     */
    a_2 a(
        f0_2 manifestLoaderErrorThrower,
        re.c_2 manifest,
        qe.b_2 dataSourceFactory,
        int periodIndex,
        int[] adaptationSetIndices,
        i_2 trackSelection,
        int trackType,
        long elapsedRealtimeOffsetMs,
        boolean enableEventMessageTrack,
        List<a1_2> closedCaptionFormats,
        e_2.c_2 playerEmsgHandler,
        m0_2 transferListener);
  }

  /**
   * Switches to a new manifest; periodIndex refers to a period in that new manifest.
   */
  void d(re.c_2 newManifest, int periodIndex);

  void b(i_2 trackSelection);
}
