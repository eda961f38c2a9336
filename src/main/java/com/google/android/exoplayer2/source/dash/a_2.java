/*
 * Declares a DASH chunk source that is built through its nested factory and can later be given a
 * refreshed manifest or a new track selection without being rebuilt.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.List;

public interface a_2 extends ChunkSource {

  interface Factory {

    /**
     * Builds a source for the period at periodIndex covering the listed adaptation sets, using the
     * track selection and track type it is given.
     */
    a_2 createDashChunkSource(
        LoaderErrorThrower manifestLoaderErrorThrower,
        DashManifest manifest,
        BaseUrlExclusionList baseUrlExclusionList,
        int periodIndex,
        int[] adaptationSetIndices,
        ExoTrackSelection trackSelection,
        int trackType,
        long elapsedRealtimeOffsetMs,
        boolean enableEventMessageTrack,
        List<Format> closedCaptionFormats,
        PlayerEmsgHandler.PlayerTrackEmsgHandler playerEmsgHandler,
        TransferListener transferListener);
  }

  void updateManifest(DashManifest newManifest, int periodIndex);

  void updateTrackSelection(ExoTrackSelection trackSelection);
}
