// Stand-in for ULC's ServletContainerContext (not served by any registry): only what this project calls.
package com.ulcjava.container.servlet.application;

import com.ulcjava.base.client.UISession;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.WeakHashMap;

import javax.servlet.http.HttpSession;

/** The servlet container of the session. No container runs here: each session has a plain HTTP session. */
public final class ServletContainerContext
{
  private static final Map<UISession, HttpSession> SESSIONS = new WeakHashMap<>();

  private ServletContainerContext()
  {
  }

  /** The HTTP session of the current session; it keeps its maximal inactive interval and nothing else. */
  public static HttpSession getHttpSession()
  {
    return SESSIONS.computeIfAbsent(UISession.getCurrent(), session -> {
      int[] maxInactiveInterval = {1800};
      return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
          new Class<?>[] {HttpSession.class}, (proxy, method, args) -> {
            if (method.getName().equals("setMaxInactiveInterval"))
            {
              maxInactiveInterval[0] = (Integer) args[0];
            }
            return method.getName().equals("getMaxInactiveInterval") ? maxInactiveInterval[0] : null;
          });
    });
  }
}
