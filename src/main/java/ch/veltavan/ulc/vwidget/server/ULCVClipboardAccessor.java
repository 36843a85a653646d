/*
 * Server proxy that asks its client counterpart to copy a string to the clipboard and reports the
 * client's answer to one registered listener. copyContentToClipboard sends the request. The
 * client's reply enters through the nested dispatcher, which forwards it to the private failure or
 * success handler, and those call the listener if one is set.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCProxy;
import com.ulcjava.base.server.IDispatcher;

public class ULCVClipboardAccessor extends ULCProxy {
	private static final long serialVersionUID = -7964169874704103980L;
	/**
	 * Each accessor has its own listener; replies that arrive with no listener set are dropped.
	 */
	private IAccessClipboardListener fAccessClipboardListener;

	/**
	 * initialize object.
	 * 
	 */
	public ULCVClipboardAccessor() {
		// The proxy is marked uncollectable and uploaded at once, so the client counterpart exists
		// before the first copy request is sent.
		markUncollectable();
		upload();
	}

	@Override
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVClipboardAccessor";
	}

	public void copyContentToClipboard(String content) {
		invokeUI("copyContentToClipboard", new Object[] { content });
	}

	private void accessClipboardFailed(String[] description) {
		if (fAccessClipboardListener != null) {
			fAccessClipboardListener.onFailure(description);
		}
	}

	private void accessClipboardSuccess() {
		if (fAccessClipboardListener != null) {
			fAccessClipboardListener.onSuccess();
		}
	}

	public void setAccessClipboardListener(IAccessClipboardListener accessClipboardListener) {
		fAccessClipboardListener = accessClipboardListener;
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCVClientClipboardAccessorDispatcher();
	}

	/**
	 * Replies from the client arrive at these public methods. Each is final and only forwards to
	 * the outer instance.
	 */
	protected class ULCVClientClipboardAccessorDispatcher extends ULCProxy.ULCProxyDispatcher {

		private static final long serialVersionUID = -5328208322772517584L;

		protected ULCVClientClipboardAccessorDispatcher() {
			super(ULCVClipboardAccessor.this);
		}

		public final void accessClipboardFailed(String[] description) {
			ULCVClipboardAccessor.this.accessClipboardFailed(description);
		}
		
		public final void accessClipboardSuccess() {
			ULCVClipboardAccessor.this.accessClipboardSuccess();
		}


	}

}
