// Stand-in for ULC's ITreeNode (not served by any registry): only what this project calls.
package com.ulcjava.base.application.tree;

/** A node of a tree that knows its children; it shows as its toString(). */
public interface ITreeNode
{
  int getChildCount();

  ITreeNode getChildAt(int index);
}
