// Stand-in for the TV's input service under Robolectric, which has none: the system service behind
// getSystemService("tv_input") (the hidden ITvInputManager binder that a TV's system server
// publishes). It lists the TV's inputs (HDMI ports, the tuner, the composite jack) with their states,
// and puts on the device the TV app that opens an input's or the tuner's channel URI, so starting an
// input is an intent a test can see. Only what TvInputManager asks of its service is answered.
package tvdevice;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.hardware.hdmi.HdmiDeviceInfo;
import android.media.tv.ITvInputManager;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class TvInputs extends ITvInputManager.Default {
    /** One input: the service that provides it, its label, TvInputInfo type and TvInputManager state. */
    public static final class Input {
        public final String id;
        public final String label;
        public final int type;
        public final int state;
        public final String servicePackage;
        public final boolean systemService;

        public Input(String id, String label, int type, int state, String servicePackage, boolean systemService) {
            this.id = id;
            this.label = label;
            this.type = type;
            this.state = state;
            this.servicePackage = servicePackage;
            this.systemService = systemService;
        }
    }

    /** The TV app that answers ACTION_VIEW on an input's or the tuner's channel URI. */
    public static final String TV_APP = "com.example.tv.live";

    /** The TV's inputs: two HDMI ports (one in standby), the built-in tuner and the AV jack. */
    public static final Input[] INPUTS = {
        new Input("com.example.tvinput/.HdmiService/HW5", "HDMI 1", TvInputInfo.TYPE_HDMI,
                TvInputManager.INPUT_STATE_CONNECTED, "com.example.tvinput", true),
        new Input("com.example.tvinput/.HdmiService/HW6", "HDMI 2", TvInputInfo.TYPE_HDMI,
                TvInputManager.INPUT_STATE_CONNECTED_STANDBY, "com.example.tvinput", true),
        new Input("com.example.tvinput/.TunerService", "Antena", TvInputInfo.TYPE_TUNER,
                TvInputManager.INPUT_STATE_CONNECTED, "com.example.tvinput", true),
        new Input("com.example.tvinput/.AvService/HW1", "AV", TvInputInfo.TYPE_COMPOSITE,
                TvInputManager.INPUT_STATE_DISCONNECTED, "com.example.tvinput", true),
    };

    private final Context owner;
    private final Map<String, TvInputInfo> infos = new LinkedHashMap<>();
    private final Map<String, Integer> states = new LinkedHashMap<>();

    private TvInputs(Context owner) {
        this.owner = owner;
    }

    /** Publishes the TV's {@link #INPUTS}; call before the app first asks for "tv_input". */
    public static TvInputs install(Context context) {
        return install(context, INPUTS);
    }

    /** Publishes the given inputs as the TV's input service, in this order. */
    public static TvInputs install(Context context, Input... inputs) {
        TvInputs service = new TvInputs(context.getApplicationContext());
        for (Input input : inputs) {
            service.infos.put(input.id, info(input));
            service.states.put(input.id, input.state);
        }
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, service);
        installTvApp(context);
        return service;
    }

    /**
     * A TvInputInfo as the system builds it from the input service's manifest entry. Its public
     * Builder reads the service's XML meta-data from the service's own package, which Robolectric
     * can't serve for another package, so the fields are handed to the constructor the Builder uses.
     */
    private static TvInputInfo info(Input input) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = input.servicePackage;
        app.flags = input.systemService ? ApplicationInfo.FLAG_SYSTEM : 0;
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = input.servicePackage;
        resolve.serviceInfo.name = input.id.substring(input.id.indexOf('/') + 1);
        resolve.serviceInfo.applicationInfo = app;
        boolean hardware = input.type != TvInputInfo.TYPE_TUNER;
        return ReflectionHelpers.callConstructor(TvInputInfo.class,
                ClassParameter.from(ResolveInfo.class, resolve),
                ClassParameter.from(String.class, input.id),
                ClassParameter.from(int.class, input.type),
                ClassParameter.from(boolean.class, hardware),
                ClassParameter.from(CharSequence.class, input.label),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(Icon.class, null),
                ClassParameter.from(Icon.class, null),
                ClassParameter.from(Icon.class, null),
                ClassParameter.from(String.class, null),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(int.class, hardware ? 0 : 1),
                ClassParameter.from(HdmiDeviceInfo.class, null),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, null),
                ClassParameter.from(Bundle.class, null));
    }

    /** The TV app: its live activity opens content://android.media.tv/ channel and passthrough URIs. */
    private static void installTvApp(Context context) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = TV_APP;
        app.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
        app.enabled = true;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = TV_APP;
        pkg.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(pkg);
        ActivityInfo activity = new ActivityInfo();
        activity.name = TV_APP + ".LiveTvActivity";
        activity.packageName = TV_APP;
        activity.applicationInfo = app;
        activity.exported = true;
        activity.enabled = true;
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataAuthority("android.media.tv", null);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(TV_APP, activity.name), filter);
    }

    /** Whether these inputs belong to the device of the running test (a new test has a new app). */
    private boolean current() {
        return RuntimeEnvironment.getApplication() == owner;
    }

    @Override
    public List<TvInputInfo> getTvInputList(int userId) {
        return current() ? new ArrayList<>(infos.values()) : new ArrayList<>();
    }

    @Override
    public TvInputInfo getTvInputInfo(String inputId, int userId) {
        return current() ? infos.get(inputId) : null;
    }

    @Override
    public int getTvInputState(String inputId, int userId) {
        Integer state = current() ? states.get(inputId) : null;
        return state != null ? state : TvInputManager.INPUT_STATE_DISCONNECTED;
    }
}
