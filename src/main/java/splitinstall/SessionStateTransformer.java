/*
 * Declares a single-method contract mapping one split-install session state to another.
 */
package splitinstall;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

/**
 * Session state transformer.
 */
public interface SessionStateTransformer {

    SplitInstallSessionState transform(SplitInstallSessionState state);
}
