/*
 * Adds nothing to RefreshComponent and only names the same contract again.
 */
package refresh;

public interface RefreshComponentAlias extends RefreshComponent {
}
