/*
 * Deprecated subclass that adds nothing and behaves exactly like ULCXDesktop.
 */
package ch.albevan.ulc.server.headless;

@Deprecated
public class ULCXJava6Desktop extends ULCXDesktop {
}
