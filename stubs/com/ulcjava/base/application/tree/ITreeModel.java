// Stand-in for ULC's ITreeModel (not served by any registry): only what this project calls.
package com.ulcjava.base.application.tree;

/** The nodes of a tree, from its root; a node shows as its toString(). */
public interface ITreeModel
{
  Object getRoot();

  int getChildCount(Object parent);

  Object getChild(Object parent, int index);
}
