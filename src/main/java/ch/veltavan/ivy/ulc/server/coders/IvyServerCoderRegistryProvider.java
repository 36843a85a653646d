/*
 * Extends the default server coder registry so that error objects, table error objects and
 * ColorUIResource values can be streamed to the client with this package's coders.
 */
package ch.veltavan.ivy.ulc.server.coders;

import ch.veltavan.ivy.ulc.server.ColorUIResource;
import ch.veltavan.ivy.ulc.shared.coders.IvyErrorObjectCoder;
import ch.veltavan.ivy.ulc.shared.coders.IvyTableErrorObjectCoder;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.ivy.ulc.shared.validation.IvyTableErrorObject;

import com.ulcjava.base.server.streamcoder.DefaultServerCoderRegistryProvider;
import com.ulcjava.base.shared.CoderRegistry;

public class IvyServerCoderRegistryProvider extends DefaultServerCoderRegistryProvider {

    @Override
    protected void initializeRegistry(CoderRegistry registry) {
        // Calling the base first keeps all default coders in place, and the three registrations
        // below are added to them.
        super.initializeRegistry(registry);

        registry.registerCoder(IvyErrorObject.class, new IvyErrorObjectCoder());
        registry.registerCoder(IvyTableErrorObject.class, new IvyTableErrorObjectCoder());
        registry.registerCoder(ColorUIResource.class, new IvyColorUIResourceCoder());
    }
}
