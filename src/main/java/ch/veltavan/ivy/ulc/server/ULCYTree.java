/*
 * Tree whose constructors all forward to ULCTree. Its only difference is the client class it
 * names.
 */
package ch.veltavan.ivy.ulc.server;

import com.ulcjava.base.application.ULCTree;
import com.ulcjava.base.application.tree.ITreeModel;
import com.ulcjava.base.application.tree.ITreeNode;

import java.util.List;
import java.util.Map;

/**
 * ulc class for UIYTree
 * 
 */
public class ULCYTree extends ULCTree
{
  public ULCYTree()
  {
    super();
  }

  public ULCYTree(ITreeModel model)
  {
    super(model);
  }

  public ULCYTree(ITreeNode root)
  {
    super(root);
  }

  public ULCYTree(List children)
  {
    super(children);
  }

  public ULCYTree(Map children)
  {
    super(children);
  }

  public ULCYTree(Object[] children)
  {
    super(children);
  }

  @Override
  protected String typeString()
  {
    // The client class is given as a plain string rather than a class reference, so renaming that
    // class is not caught at compile time.
    return "ch.veltavan.ivy.ulc.client.UIYTree";
  }
}
