// Stand-in for ULC's IErrorVisualizer (not served by any registry): only what this project calls.
package com.ulcjava.base.client.datatype;

import com.ulcjava.base.shared.ErrorObject;

/** Shows the error of one component. */
public interface IErrorVisualizer
{
  void errorSet(ErrorObject error);

  void errorCleared();

  ErrorObject getVisualizedError();
}
