/*
 * Empty final class that declares no constants or other members.
 */
package app.popup;

public final class PopupConstants {
}
