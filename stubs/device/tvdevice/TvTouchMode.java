// Stand-in for the TV's framework configuration under Robolectric: a TV has no touch screen, so its
// framework resources set config_defaultInTouchMode to false, where Robolectric's say true. A view
// that is not attached yet (a dialog's row asked for the focus before the dialog shows) reads its
// touch mode from that resource, so on the TV it takes the focus. Every other resource reads as
// Robolectric has it. Used for every test and the start through robolectric.properties.
package tvdevice;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class TvTouchMode extends ShadowResources {
    @RealObject private Resources resources;

    @Implementation
    protected boolean getBoolean(int id) {
        if (id == com.android.internal.R.bool.config_defaultInTouchMode) return false;
        return reflector(ResourcesReflector.class, resources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
