/*
 * ULC stream coder that writes an IvyErrorObject as oid, message, code, illegal value, parameter
 * count and then each parameter. readObject reads them back in the same order and rebuilds the
 * object with IvyErrorObject.create. Before writing, the message passes through a macro expansion
 * bridge that is looked up by reflection on first use. If the bridge cannot be loaded, the message
 * goes out unchanged.
 */
package ch.veltavan.ivy.ulc.shared.coders;

import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.shared.IObjectInputStream;
import com.ulcjava.base.shared.IObjectOutputStream;
import com.ulcjava.base.shared.IStreamCoder;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;

public class IvyErrorObjectCoder implements IStreamCoder<IvyErrorObject> {

    private Method fMacroExpandMethod;
    private Object fMacroExpandBridge;
    /**
     * Makes the reflective lookup happen at most once per coder instance; a failed lookup is not
     * retried.
     */
    private boolean fAlreadyTriedToLoadBridge = false;
    
    
    public String getPeerClassName() {
        return IvyErrorObject.class.getName();
    }

    public IvyErrorObject readObject(IObjectInputStream in) throws IOException {
        int oid = in.readInt();
        String message = in.readUTF();
        String errorCode = in.readUTF();
        Serializable illegalValue = (Serializable) in.readObject();
        // The count comes before the parameters, matching writeObject; a count of zero gives an
        // empty array.
        int parameterCount = in.readInt();
        Object[] parameters = new Object[parameterCount];
        for(int i=0; i<parameterCount; i++) {
            parameters[i] = in.readObject();
        }
        return IvyErrorObject.create(oid, message, errorCode, illegalValue, parameters);
    }

    public void writeObject(IObjectOutputStream out, IvyErrorObject error) throws IOException {
        out.writeInt(error.getOid());
        String message = error.getMessage();
        // Only outgoing messages are expanded; readObject keeps the text as received.
        message = expandMessage(message);
        out.writeUTF(message);
        out.writeUTF(error.getCode());
        out.writeObject(error.getIllegalValue());
        out.writeInt(error.getParameter().length);
        for (Object para : error.getParameter()) {
            out.writeObject(para);
        }
    }

    private String expandMessage(String message) {
        if(!fAlreadyTriedToLoadBridge) {
            fAlreadyTriedToLoadBridge = true;
            try {
                Class<?> managerClass = Class.forName("ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager");
                Method getMacroExpandBridgeManagerMethod =  managerClass.getDeclaredMethod("getMacroExpandBridgeManager");
                // The Class object is passed as receiver, which reflection ignores when the method
                // is static.
                Object manager = getMacroExpandBridgeManagerMethod.invoke(managerClass);
                Method getMacroExpandBridgeMethod = manager.getClass().getDeclaredMethod("getMacroExpandBridge");
                fMacroExpandBridge = getMacroExpandBridgeMethod.invoke(manager);
                fMacroExpandMethod = fMacroExpandBridge.getClass().getDeclaredMethod("macroExpand", String.class);
                fMacroExpandMethod.setAccessible(true);
            } catch (Exception ex) {
                fMacroExpandMethod=null;
                fMacroExpandBridge=null;
            }
        }
        String expandMessage = message;
        if(fMacroExpandBridge != null) {
            if(fMacroExpandMethod != null) {
                try {
                    expandMessage = (String) fMacroExpandMethod.invoke(fMacroExpandBridge, message);
                } catch (Exception ex) {
                    // A failing expansion swaps in an error text quoting the original message, so
                    // the object is still written.
                    expandMessage = new StringBuilder("Error in macro expansion of the string \"").append(message).append("\"").toString();
                }
            }
        }
        return expandMessage;
    }

}
