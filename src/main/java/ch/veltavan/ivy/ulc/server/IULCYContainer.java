package ch.veltavan.ivy.ulc.server;

/**
 * Supplies the context object that the Y layout panes upload to the client.
 */
public interface IULCYContainer {

  ULCYContainerContext getContainerContext();
}
