package ch.veltavan.ivy.ulc.server;

/**
 * Hands code from a background thread to the UI thread, run there in the UI thread's (security) execution context.
 */
public interface IBackgroundToUiThreadContextChanger
{
  void runInUiThreadContext(Runnable code);
}
