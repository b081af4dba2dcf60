/*
 * Declares how a cue sink is attached and how cue lists are pushed; the push method is deprecated.
 */
package timeline;

import text.Cue;
import text.CueSink;

import util.Stable;

import java.util.List;

@Stable
public interface CueListener {

    //<editor-fold desc="字幕信息">

    void setCueListener(CueSink sink);

    @Deprecated
    void updateCues(List<Cue> cues);

    //</editor-fold>
}
